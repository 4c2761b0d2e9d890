// Stand-in for the ad loader's callback: a status and the loaded items.
package com.data.loader;

import java.util.List;

public interface LoadCallback {
    void onResult(int status, List infos);
}
