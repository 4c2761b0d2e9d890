/*
 * Collects static helpers that pick an Android call by API level for colors, drawables, storage
 * directories and starting activities, plus query-string building, deflate compression and MD5 hex
 * digests. Ad clicks flow through handleClick, which clones the request, sends a ReportBuilder
 * report and then opens a deep link or the installed app, opens a browser, or starts a
 * DownloadTask. The bundled formula.plist asset is parsed once into cacheArray and turned into
 * ItemConfig objects, kept in one full list and three lists split by each item's drug key. All
 * caches are static and shared by every caller, and the split lists are filled only as a side
 * effect of getCalculateList.
 */
package android.support.v4.content;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import common.util.StringUtil;

import cn.sylatec.hematology.model.ItemConfig;

import com.data.loader.RequestManager;
import com.data.loader.ads.core.model.AdItem;
import com.data.loader.ads.core.model.RequestData;
import com.data.loader.ads.core.report.ReportBuilder;
import com.data.loader.ads.core.util.DownloadTask;
import com.data.loader.ads.core.util.LogTag;
import com.data.loader.ads.core.util.Logger;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ContextCompat {
  private static final String DIR_ANDROID = "Android";
  private static final String DIR_CACHE = "cache";
  private static final String DIR_DATA = "data";
  private static final String DIR_FILES = "files";
  private static final String DIR_OBB = "obb";
  private static final String TAG = "ContextCompat";

  /**
   * Parsed root array of formula.plist; stays null until initPlistObject succeeds, so a failed
   * parse is retried on the next call.
   */
  private static NSArray cacheArray;
  /**
   * Total compressed length written by the most recent deflate call that had input; reset to 0 at
   * the start of each such call and shared by all callers.
   */
  public static int byteCount;
  /**
   * Every ItemConfig built from cacheArray, in plist order; null means not loaded yet, and this
   * one null check also gates filling the three split lists.
   */
  private static List cacheCalculateList;

  /**
   * Items whose keyDrug value parses to 2.
   */
  private static List cacheDacogenCalculateList;

  /**
   * Items whose keyDrug value parses to 3.
   */
  private static List cacheSporanoxCalculateList;

  /**
   * Items whose keyDrug value parses to 1.
   */
  private static List cacheVelcadeCalculateList;
  /**
   * Lazily built request headers, rebuilt whenever the map is null or empty.
   */
  private static Map headers;

  /**
   * Like the other get...Id helpers, resolves a resource id from its string name through ResLoader
   * rather than a compiled constant.
   */
  public static int getProgressTextId(Context paramContext) {
    return common.util.ResLoader.getInstance(paramContext).getId("umeng_common_progress_text");
  }

  /**
   * Appends each entry as key=value& with both parts URL-encoded in UTF-8 and a null value written
   * as an empty string; order follows the map's iteration. For example, base "a?" with {q: "x y"}
   * gives "a?q=x+y". No ? or & is added between the base and the first entry.
   */
  public static String appendParams(String paramString, Map paramMap) {
    StringBuilder localStringBuilder = new StringBuilder(paramString);
    Iterator localIterator = paramMap.keySet().iterator();
    while (localIterator.hasNext()) {
      String str = (String) localIterator.next();
      try {
        // UTF-8 is a charset every Java platform must support, so the catch would skip an entry
        // only in theory.
        localStringBuilder.append(URLEncoder.encode(str, "utf-8")).append("=")
            .append(URLEncoder.encode(paramMap.get(str) == null ? "" : paramMap.get(str).toString(), "utf-8"))
            .append("&");
      } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        Log.e("Alimama", "", localUnsupportedEncodingException);
      }
    }
    // Drops the trailing & left by the last entry; with an empty map, only a base that already
    // ends in & loses that character.
    if (localStringBuilder.toString().endsWith("&")) {
      localStringBuilder.deleteCharAt(localStringBuilder.length() - 1);
    }
    // Encoded parts contain no spaces, so this removes only spaces that were in the base string.
    return localStringBuilder.toString().replaceAll(" ", "");
  }

  /**
   * Returns the shared map itself, so changes made by one caller are seen by later callers; an
   * emptied map is replaced by a fresh one holding only the gzip Accept-Encoding entry.
   */
  public static Map getHeaders() {
    if ((headers == null) || (headers.size() <= 0)) {
      headers = new HashMap();
      headers.put("Accept-Encoding", "gzip");
    }
    return headers;
  }

  /** A package with no launch intent, such as one without a launcher activity, is not opened. */
  public static void openApp(Context paramContext, String paramString) {
    Intent localIntent = paramContext.getPackageManager().getLaunchIntentForPackage(paramString);
    if (localIntent != null) {
      paramContext.startActivity(localIntent);
    }
  }

  /**
   * Starts a DownloadTask with an action 7, status 3 report at the given position, the same values
   * handleClick uses for click types 0 and 1 at position 0.
   */
  private static void startDownload(RequestData paramRequestData, AdItem paramItem, int paramInt) {
    new DownloadTask(paramItem, new ReportBuilder(paramRequestData).setAction(7).setPosition(paramInt).setStatus(3).setItems(new AdItem[] { paramItem })).start();
  }

  /**
   * An installed package gets an action 5 report and opens its deep link or else the app;
   * otherwise clickType 0 or 1 downloads, 2 to 4 sends an action 2 report and opens clickUrl, and
   * any other value only shows a toast.
   */
  public static void handleClick(AdItem paramItem, RequestData paramRequestData, boolean paramBoolean, int paramInt) {
    RequestData localRequestData = null;
    try {
      // Reports are built from a copy rather than the caller's RequestData; if cloning is
      // unsupported, the builders receive null.
      localRequestData = (RequestData) paramRequestData.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      // the request copy stays null
    }
    // Install state comes from the RequestManager store, not from the package manager.
    if (RequestManager.getInstance().getStore().isInstalled(paramItem.packageName)) {
      new ReportBuilder(localRequestData).setAction(5).setPosition(0).setStatus(0).setItems(new AdItem[] { paramItem }).build().send();
      // A non-empty deep link takes priority over launching the package.
      if (!TextUtils.isEmpty(paramItem.deepLink)) {
        openUrl(RequestManager.getInstance().getContext(), paramItem.deepLink);
      } else {
        openApp(RequestManager.getInstance().getContext(), paramItem.packageName);
      }
    } else {
      // Only items the store reports as not installed reach this switch.
      switch (paramItem.clickType) {
      default:
        Toast.makeText(RequestManager.getInstance().getContext(), "不支持该点击.", Toast.LENGTH_SHORT).show();
        return;
      case 0:
      case 1:
        new DownloadTask(paramItem, new ReportBuilder(localRequestData).setAction(7).setPosition(0).setStatus(3).setItems(new AdItem[] { paramItem })).start();
        return;
      case 2:
      case 3:
      case 4:
        new ReportBuilder(localRequestData).setAction(2).setPosition(0).setStatus(3).setItems(new AdItem[] { paramItem }).build().send();
        try {
          Uri localUri = Uri.parse(paramItem.clickUrl);
          // FLAG_ACTIVITY_NEW_TASK is needed when the RequestManager context is not an Activity.
          Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri)
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          RequestManager.getInstance().getContext().startActivity(localIntent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
          Logger.error(LogTag.CLICK, localActivityNotFoundException.toString());
          Toast.makeText(RequestManager.getInstance().getContext(), "无法找到浏览器.", Toast.LENGTH_SHORT).show();
        }
        return;
      }
    }
  }

  /**
   * Returns null when StringUtil.isEmpty reports the text empty; otherwise encodes it with the
   * named charset and deflates it, and an unknown charset name throws
   * UnsupportedEncodingException.
   */
  public static byte[] encodeBytes(String paramText, String paramCharset)
      throws IOException {
    byte[] arrayOfByte = null;
    if (!StringUtil.isEmpty(paramText)) {
      arrayOfByte = deflate(paramText.getBytes(paramCharset));
    }
    return arrayOfByte;
  }

  /**
   * Compresses with a default Deflater, giving zlib-format output, and returns null for null or
   * empty input. Output is pulled in chunks of up to 8192 bytes until finished, so 20000 output
   * bytes arrive as 8192, 8192 and 3616, and byteCount ends at 20000.
   */
  public static byte[] deflate(byte[] paramArrayOfByte)
      throws IOException {
    byte[] result = null;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0)) {
      Deflater localDeflater = new Deflater();
      localDeflater.setInput(paramArrayOfByte);
      // finish() marks the input as complete; without it, finished() would never become true and
      // the loop would not end.
      localDeflater.finish();
      byte[] buffer = new byte[8192];
      byteCount = 0;
      ByteArrayOutputStream localByteArrayOutputStream = null;
      try {
        localByteArrayOutputStream = new ByteArrayOutputStream();
        while (!localDeflater.finished()) {
          int i = localDeflater.deflate(buffer);
          byteCount += i;
          localByteArrayOutputStream.write(buffer, 0, i);
        }
        localDeflater.end();
      } catch (Throwable localThrowable) {
        if (localByteArrayOutputStream != null) {
          localByteArrayOutputStream.close();
        }
        throw localThrowable;
      }
      // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the collected
      // bytes afterwards.
      localByteArrayOutputStream.close();
      result = localByteArrayOutputStream.toByteArray();
    }
    return result;
  }

  public static int getIconViewId(Context paramContext) {
    return common.util.ResLoader.getInstance(paramContext).getId("umeng_common_icon_view");
  }

  /**
   * Turns every ^$^ marker into a slash, so "a^$^b" becomes "a/b"; a null argument throws
   * NullPointerException at contains.
   */
  public static String decodePath(String paramString) {
    if (paramString.contains("^$^")) {
      paramString = paramString.replace("^$^", "/");
    }
    return paramString;
  }

  /**
   * Matches handleClick's browser branch but uses the caller's report position and does not add
   * FLAG_ACTIVITY_NEW_TASK to the intent.
   */
  private static void openInBrowser(RequestData paramRequestData, AdItem paramItem, int paramInt) {
    new ReportBuilder(paramRequestData).setAction(2).setPosition(paramInt).setStatus(3).setItems(new AdItem[] { paramItem }).build().send();
    try {
      Uri localUri = Uri.parse(paramItem.clickUrl);
      Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
      RequestManager.getInstance().getContext().startActivity(localIntent);
    } catch (ActivityNotFoundException localActivityNotFoundException) {
      Logger.error(LogTag.CLICK, localActivityNotFoundException.toString());
      Toast.makeText(RequestManager.getInstance().getContext(), "无法找到浏览器.", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Returns false instead of throwing when the start fails for any reason, including no app able
   * to handle the URL.
   */
  public static boolean openUrl(Context paramContext, String paramString) {
    boolean bool;
    try {
      paramContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paramString))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      bool = true;
    } catch (Exception e) {
      e.printStackTrace();
      bool = false;
    }
    return bool;
  }

  /**
   * Adds each name as a child of the path so far and skips null names; a null start makes the
   * first name the root. For example, (/sdcard, "Android", null, "data") gives
   * /sdcard/Android/data.
   */
  private static File buildPath(File paramFile, String... paramVarArgs) {
    int i = paramVarArgs.length;
    for (int j = 0; ; j++) {
      // Snapshot of the path built so far, returned once every name has been used.
      File localFile = paramFile;
      if (j < i) {
        String str = paramVarArgs[j];
        if (paramFile == null) {
          paramFile = new File(str);
        } else {
          if (str != null) {
            paramFile = new File(paramFile, str);
          }
        }
      } else {
        return localFile;
      }
    }
  }

  /**
   * Appends the simple class name, an opening brace and the identity hash in hex, for example
   * "Foo{1b6d3586"; the brace is left open for the caller to close, and null appends just "null".
   */
  public static void buildShortClassTag(Object paramObject, StringBuilder paramStringBuilder) {
    if (paramObject == null) {
      paramStringBuilder.append("null");
    } else {
      String str = paramObject.getClass().getSimpleName();
      // Anonymous classes have an empty simple name, so the text after the last dot of the full
      // name is used, giving "Outer$1" from "com.x.Outer$1".
      if ((str == null) || (str.length() <= 0)) {
        str = paramObject.getClass().getName();
        int i = str.lastIndexOf('.');
        if (i > 0) {
          str = str.substring(i + 1);
        }
      }
      paramStringBuilder.append(str);
      paramStringBuilder.append('{');
      paramStringBuilder.append(Integer.toHexString(System.identityHashCode(paramObject)));
    }
  }

  public static int getProgressBarId(Context paramContext) {
    return common.util.ResLoader.getInstance(paramContext).getId("umeng_common_progress_bar");
  }

  /**
   * Hashes the string's bytes in the platform default charset and writes each digest byte as two
   * uppercase hex digits, giving 32 characters; a null input returns null.
   */
  public static String md5(String paramString) {
    String str;
    if (paramString == null) {
      str = null;
    } else {
      try {
        byte[] bytes = paramString.getBytes();
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        localMessageDigest.reset();
        localMessageDigest.update(bytes);
        byte[] digest = localMessageDigest.digest();
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
          localStringBuffer.append(String.format("%02X", digest[i]));
        }
        str = localStringBuffer.toString();
      } catch (Exception localException) {
        str = paramString.replaceAll("[^[a-z][A-Z][0-9][.][_]]", "");
      }
    }
    return str;
  }

  /**
   * Matches handleClick's installed branch with a caller-given report position, but starts the
   * package's launch intent directly.
   */
  private static void handleDeepLink(RequestData paramRequestData, AdItem paramItem, int paramInt) {
    new ReportBuilder(paramRequestData).setAction(5).setPosition(paramInt).setStatus(0).setItems(new AdItem[] { paramItem }).build().send();
    if (!TextUtils.isEmpty(paramItem.deepLink)) {
      openUrl(RequestManager.getInstance().getContext(), paramItem.deepLink);
    } else {
      Context localContext = RequestManager.getInstance().getContext();
      String packageName = paramItem.packageName;
      localContext.startActivity(localContext.getPackageManager().getLaunchIntentForPackage(packageName));
    }
  }

  /**
   * Checks the permission against this process's own pid and uid and returns
   * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; a null name is rejected before the
   * call.
   */
  public static int checkSelfPermission(Context paramContext, String paramString) {
    if (paramString == null) {
      throw new IllegalArgumentException("permission is null");
    }
    return paramContext.checkPermission(paramString, android.os.Process.myPid(), android.os.Process.myUid());
  }

  /**
   * Returns the directory, creating it and its parents if needed, or null if it still does not
   * exist. The second exists() covers the case where mkdirs fails because the directory was
   * created after the first check.
   */
  private static synchronized File createFilesDir(File paramFile) {
    if ((!paramFile.exists()) && (!paramFile.mkdirs()) && (!paramFile.exists())) {
      Log.w(TAG, "Unable to create files subdir " + paramFile.getPath());
      paramFile = null;
    }
    return paramFile;
  }

  public static int getTitleId(Context paramContext) {
    return common.util.ResLoader.getInstance(paramContext).getId("umeng_common_title");
  }

  public static int getContinueId(Context paramContext) {
    return common.util.ResLoader.getInstance(paramContext).getId("umeng_common_rich_notification_continue");
  }

  public static int getCancelId(Context paramContext) {
    return common.util.ResLoader.getInstance(paramContext).getId("umeng_common_rich_notification_cancel");
  }

  /**
   * On the first call, parses the plist, wraps each dictionary in an ItemConfig, adds it to the
   * full list, and files it by the integer value of its keyDrug string. For example, "2" adds it
   * to cacheDacogenCalculateList as well. Values other than 1 to 3 stay only in the full list, and
   * a non-integer value throws NumberFormatException.
   */
  public static List getCalculateList(Context paramContext) {
    // The split lists are created in the same block, so once this check passes, all four lists are
    // non-null.
    if (cacheCalculateList == null) {
      cacheCalculateList = new ArrayList();
      cacheVelcadeCalculateList = new ArrayList();
      cacheDacogenCalculateList = new ArrayList();
      cacheSporanoxCalculateList = new ArrayList();
      initPlistObject(paramContext);
      int j = cacheArray.count();
      for (int i = 0; i < j; i++) {
        ItemConfig localItemConfig = new ItemConfig((NSDictionary) cacheArray.objectAtIndex(i), paramContext);
        cacheCalculateList.add(localItemConfig);
        switch (Integer.parseInt(localItemConfig.getString(ItemConfig.keyDrug))) {
        default:
          break;
        case 1:
          cacheVelcadeCalculateList.add(localItemConfig);
          break;
        case 2:
          cacheDacogenCalculateList.add(localItemConfig);
          break;
        case 3:
          cacheSporanoxCalculateList.add(localItemConfig);
        }
      }
    }
    return cacheCalculateList;
  }

  /**
   * Context.getColor exists from API 23 and uses the context's theme; older levels fall back to
   * Resources.getColor.
   */
  public static final int getColor(Context paramContext, int paramInt) {
    int color;
    if (Build.VERSION.SDK_INT >= 23) {
      color = paramContext.getColor(paramInt);
    } else {
      color = paramContext.getResources().getColor(paramInt);
    }
    return color;
  }

  /**
   * Uses the same API 23 split as getColor, for color state lists.
   */
  public static final ColorStateList getColorStateList(Context paramContext, int paramInt) {
    ColorStateList localColorStateList;
    if (Build.VERSION.SDK_INT >= 23) {
      localColorStateList = paramContext.getColorStateList(paramInt);
    } else {
      localColorStateList = paramContext.getResources().getColorStateList(paramInt);
    }
    return localColorStateList;
  }

  /**
   * Returns the key 2 list; the null check only fires before getCalculateList has run, and it
   * triggers the full load.
   */
  public static List getDacogenCalculateList(Context paramContext) {
    if (cacheDacogenCalculateList == null) {
      getCalculateList(paramContext);
    }
    return cacheDacogenCalculateList;
  }

  /**
   * Context.getDrawable exists from API 21; earlier levels use the Resources call.
   */
  public static final Drawable getDrawable(Context paramContext, int paramInt) {
    Drawable localDrawable;
    if (Build.VERSION.SDK_INT >= 21) {
      localDrawable = paramContext.getDrawable(paramInt);
    } else {
      localDrawable = paramContext.getResources().getDrawable(paramInt);
    }
    return localDrawable;
  }

  private static File getExternalCacheDir(Context paramContext) {
    return paramContext.getExternalCacheDir();
  }

  /**
   * From API 19, returns one entry per external storage volume. Below that, returns a one-element
   * array holding getExternalCacheDir on API 8 or later, or else the path <external
   * storage>/Android/data/<package>/cache, built without being created.
   */
  public static File[] getExternalCacheDirs(Context paramContext) {
    int i = Build.VERSION.SDK_INT;
    File[] arrayOfFile;
    if (i >= 19) {
      arrayOfFile = paramContext.getExternalCacheDirs();
    } else {
      File localFile;
      if (i >= 8) {
        localFile = paramContext.getExternalCacheDir();
      } else {
        localFile = buildPath(Environment.getExternalStorageDirectory(), DIR_ANDROID, DIR_DATA, paramContext.getPackageName(), DIR_CACHE);
      }
      arrayOfFile = new File[1];
      arrayOfFile[0] = localFile;
    }
    return arrayOfFile;
  }

  private static File getExternalFilesDir(Context paramContext, String paramString) {
    return paramContext.getExternalFilesDir(paramString);
  }

  /**
   * Uses the same level split as getExternalCacheDirs; the pre-8 path ends in files/<type>, and a
   * null type is skipped by buildPath, so the path then ends at files.
   */
  public static File[] getExternalFilesDirs(Context paramContext, String paramString) {
    int i = Build.VERSION.SDK_INT;
    File[] arrayOfFile;
    if (i >= 19) {
      arrayOfFile = paramContext.getExternalFilesDirs(paramString);
    } else {
      File localFile;
      if (i >= 8) {
        localFile = paramContext.getExternalFilesDir(paramString);
      } else {
        localFile = buildPath(Environment.getExternalStorageDirectory(), DIR_ANDROID, DIR_DATA, paramContext.getPackageName(), DIR_FILES, paramString);
      }
      arrayOfFile = new File[1];
      arrayOfFile[0] = localFile;
    }
    return arrayOfFile;
  }

  private static File getObbDir(Context paramContext) {
    return paramContext.getObbDir();
  }

  /**
   * Here getObbDir is used from API 11, so the hand-built <external storage>/Android/obb/<package>
   * path covers only earlier levels.
   */
  public static File[] getObbDirs(Context paramContext) {
    int i = Build.VERSION.SDK_INT;
    File[] arrayOfFile;
    if (i >= 19) {
      arrayOfFile = paramContext.getObbDirs();
    } else {
      File localFile;
      if (i >= 11) {
        localFile = paramContext.getObbDir();
      } else {
        localFile = buildPath(Environment.getExternalStorageDirectory(), DIR_ANDROID, DIR_OBB, paramContext.getPackageName());
      }
      arrayOfFile = new File[1];
      arrayOfFile[0] = localFile;
    }
    return arrayOfFile;
  }

  /**
   * Returns the key 3 list, loading everything first if needed.
   */
  public static List getSporanoxCalculateList(Context paramContext) {
    if (cacheSporanoxCalculateList == null) {
      getCalculateList(paramContext);
    }
    return cacheSporanoxCalculateList;
  }

  /**
   * Returns the key 1 list, loading everything first if needed.
   */
  public static List getVelcadeCalculateList(Context paramContext) {
    if (cacheVelcadeCalculateList == null) {
      getCalculateList(paramContext);
    }
    return cacheVelcadeCalculateList;
  }

  /**
   * Parses formula.plist from the assets once and caches the root, which must be an array or a
   * ClassCastException escapes. Each caught read or parse failure is printed and leaves the cache
   * null.
   */
  public static NSArray initPlistObject(Context paramContext) {
    if (cacheArray == null) {
      AssetManager localAssetManager = paramContext.getAssets();
      NSArray localArray;
      // Try-with-resources closes the asset stream whether parsing succeeds or throws.
      try (InputStream localInputStream = localAssetManager.open("formula.plist")) {
        localArray = (NSArray) PropertyListParser.parse(localInputStream);
      } catch (IOException localIOException) {
        localIOException.printStackTrace();
        localArray = null;
      } catch (ParserConfigurationException localParserConfigurationException) {
        localParserConfigurationException.printStackTrace();
        localArray = null;
      } catch (ParseException localParseException) {
        localParseException.printStackTrace();
        localArray = null;
      } catch (SAXException localSAXException) {
        localSAXException.printStackTrace();
        localArray = null;
      } catch (PropertyListFormatException localFormatException) {
        localFormatException.printStackTrace();
        localArray = null;
      }
      cacheArray = localArray;
    }
    return cacheArray;
  }

  /**
   * Intent.makeMainActivity builds an ACTION_MAIN intent with the LAUNCHER category aimed at the
   * component.
   */
  public static Intent makeMainActivity(ComponentName paramComponentName) {
    return Intent.makeMainActivity(paramComponentName);
  }

  /**
   * Null or empty text shows nothing.
   */
  public static void showShortMessage(Context paramContext, CharSequence paramCharSequence) {
    if ((paramCharSequence != null) && (paramCharSequence.length() > 0)) {
      Toast.makeText(paramContext, paramCharSequence, Toast.LENGTH_SHORT).show();
    }
  }

  private static void startActivities(Context paramContext, Intent[] paramArrayOfIntent) {
    paramContext.startActivities(paramArrayOfIntent);
  }

  private static void startActivities(Context paramContext, Intent[] paramArrayOfIntent, Bundle paramBundle) {
    paramContext.startActivities(paramArrayOfIntent, paramBundle);
  }

  public static boolean tryStartActivities(Context paramContext, Intent[] paramArrayOfIntent) {
    return tryStartActivities(paramContext, paramArrayOfIntent, null);
  }

  /**
   * Returns false and starts nothing below API 11; the options bundle is passed only from API 16
   * and is dropped on 11 to 15.
   */
  public static boolean tryStartActivities(Context paramContext, Intent[] paramArrayOfIntent, Bundle paramBundle) {
    boolean bool = true;
    int i = Build.VERSION.SDK_INT;
    if (i >= 16) {
      paramContext.startActivities(paramArrayOfIntent, paramBundle);
    } else if (i >= 11) {
      paramContext.startActivities(paramArrayOfIntent);
    } else {
      bool = false;
    }
    return bool;
  }

  /**
   * Before API 21, the directory is <app data dir>/code_cache, created on demand by
   * createFilesDir, and the result is null if creation fails.
   */
  public final File getCodeCacheDir(Context paramContext) {
    File localFile;
    if (Build.VERSION.SDK_INT >= 21) {
      localFile = paramContext.getCodeCacheDir();
    } else {
      ApplicationInfo localApplicationInfo = paramContext.getApplicationInfo();
      localFile = createFilesDir(new File(localApplicationInfo.dataDir, "code_cache"));
    }
    return localFile;
  }

  /**
   * Before API 21, the directory is <app data dir>/no_backup, created on demand and null if it
   * cannot be made.
   */
  public final File getNoBackupFilesDir(Context paramContext) {
    File localFile;
    if (Build.VERSION.SDK_INT >= 21) {
      localFile = paramContext.getNoBackupFilesDir();
    } else {
      ApplicationInfo localApplicationInfo = paramContext.getApplicationInfo();
      localFile = createFilesDir(new File(localApplicationInfo.dataDir, "no_backup"));
    }
    return localFile;
  }
}
