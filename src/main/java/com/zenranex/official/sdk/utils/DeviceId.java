/*
 * Keeps a device id in shared preferences and, when the preferences hold none, restores it from
 * one of two plain files on external storage. It also bundles standalone helpers for phone info,
 * user names, MAC and IP lookup and file download. A single instance comes from buidleID with a
 * Context. check() must then run on that instance before the static getDeviceId() returns the
 * stored id. check() opens the preferences into a static field, reconciles the stored value with
 * the two files and writes whichever copies are missing.
 */
package com.zenranex.official.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.UUID;

public class DeviceId {
    /**
     * Used only by check() to open the preferences; it stays null with the no-argument
     * constructor, and check() then throws.
     */
    private Context context;
    /**
     * Id resolved by the latest check() call; it is also the value written into any missing file.
     */
    private String uuid;

    /**
     * Serves both as the preferences file name and as the file name used on external storage.
     */
    private static final String DEFAULT_NAME = "system_device_id";
    /**
     * Key under which the id is stored in preferences; the static getDeviceId() also returns this
     * constant itself when check() has not run yet.
     */
    private static final String DEFAULT_DEVICE_ID = "dervice_id";

    /**
     * Static, so check() on any instance sets it and the static getDeviceId() reads it; it is null
     * until then.
     */
    private static SharedPreferences preferences = null;
    private static DeviceId device;

    /**
     * Path of a file under the public Android directory of external storage, computed once when
     * the class loads.
     */
    private static final String FILE_ANDROID = android.os.Environment.getExternalStoragePublicDirectory("Android")
            + File.separator + DEFAULT_NAME;
    /**
     * This file sits directly in the external storage root, not inside a DCIM folder.
     */
    private static final String FILE_DCIM = android.os.Environment.getExternalStorageDirectory().toString()
            + File.separator + DEFAULT_NAME;

    private static final String DEFAULT_FILE_NAME = DEFAULT_NAME;
    private static final String TAG = DeviceId.class.getName();

    public DeviceId() {

    }

    public DeviceId(Context context) {
        this.context = context;
    }

    /**
     * Returns the one shared instance, creating it on the first call. The Context of that first
     * call is kept, and contexts passed later are ignored. Callers still need to call check() on
     * the result.
     */
    public static DeviceId buidleID(Context context) {
        if (device == null) {
            synchronized (DeviceId.class) {
                if (device == null) {
                    device = new DeviceId(context);
                }
            }
        }
        return device;
    }

    /**
     * Example: before any check() the result is "dervice_id", the key constant, and a log line is
     * written; after check() it is the stored id, or "" if none was stored.
     */
    public static String getDeviceId() {
        if (preferences != null) {
            return preferences.getString(DEFAULT_DEVICE_ID, "");
        } else {
            Log.d(TAG, "Please check the UUIDS.buidleID in Application (this).Check ()");
        }
        return DEFAULT_DEVICE_ID;
    }

    /**
     * The local value starts as "", which the filter treats as invalid, so each call returns a new
     * random UUID whatever Context is passed.
     */
    public String getDeviceId(Context context) {
        String strDevId = "";

        if (isUniqueIdentificationFilter(strDevId)) {// 无法得到有效的id时取UUID
            strDevId = getUUID();
        }

        System.out.println("UUID:" + strDevId);

        return strDevId;
    }

    /**
     * 验证UniqueIdentification的值是否有效
     *
     * @return true 无效 ，false正常
     */
    private static Boolean isUniqueIdentificationFilter(String uniqueIdentification) {
        //null的时候 为true 返回 true
        //等于“null”时，equalsIgnoreCase比较时 返回 true
        //等于“”的时候 返回 true
        return (null == uniqueIdentification
                || "null".equalsIgnoreCase(uniqueIdentification)
                || "".equals(uniqueIdentification)
                || "02:00:00:00:00:00".equals(uniqueIdentification)
                || "00:00:00:00:00:00".equals(uniqueIdentification)
                || "000000000000000".equals(uniqueIdentification)
                || "9774d56d682e549c".equals(uniqueIdentification)
                || "zeros".equals(uniqueIdentification)
                || "asterisks".equals(uniqueIdentification));

    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    private static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();

    }

    /**
     * 获取手机信息
     *
     * @param ctx
     * @return
     */
    public static String getPhoneInfo(Activity ctx){
        // Fills dm from the activity's default display; the width and height appended below are in
        // pixels.
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);

        StringBuilder sb = new StringBuilder();
        try {
            sb.append("packagename:" + ctx.getPackageName());
            // Package info is queried here and again for versionName. If the lookup throws,
            // appending stops, so the string holds only the packagename part.
            sb.append(";versionCode:" +  ctx.getPackageManager().getPackageInfo
                    (ctx.getPackageName(),0).versionCode);
            sb.append(";versionName:" +  ctx.getPackageManager().getPackageInfo
                    (ctx.getPackageName(),0).versionName);
            sb.append(";widthPixels:" + dm.widthPixels);
            sb.append(";heightPixels:" + dm.heightPixels);
            sb.append(";brand:" + Build.BRAND);
            sb.append(";device:" + Build.DEVICE);
            sb.append(";time:" + Build.TIME);
            sb.append(";version.release:" + Build.VERSION.RELEASE);
            sb.append(";version.sdk:" + Build.VERSION.SDK);
            sb.append(";version.sdk_int:" + Build.VERSION.SDK_INT);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String info = sb.toString();
        // Caps the result: a 350-character string comes back as its first 299 characters, while a
        // string of exactly 300 is returned unchanged.
        if(info.length()>300){
            info = info.substring(0, 299);
        }
        return info;
    }

    /**
     * 生成游戏内用户名
     * */
    public static String productUserName(){
        // The result is the whole millisecond clock followed by two random digits. For example,
        // T=1700000000000, R=4 and N=2 give "joy170000000000042". Two calls in the same
        // millisecond match with a 1 in 100 chance.
        Random random=new Random();
        int R=random.nextInt(10);
        int N=random.nextInt(10);
        long T= System.currentTimeMillis();
        return "joy"+T+R+N;
    }

    /**
     * Delegates to getDeviceId(Context), so a new device gets a fresh random UUID.
     */
    private String createUUID() {
        return getDeviceId(context);
    }

    private static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public void check() {
        // Assigns the static preferences field, which the static getDeviceId() needs before it can
        // return a real id.
        preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        // null here means no id has been stored yet, which starts the file-based recovery below.
        uuid = preferences.getString(DEFAULT_DEVICE_ID, null);
        if (uuid == null) {
            /**
             * 本地无储存信息 说明新设备，直接创建唯一识别码
             * **/
            if (checkAndroidFile() == null && checkDCIMFile() == null) {
                // Reached only when neither file yields a line, including when storage is not
                // mounted; the new id is then written to both places, so the next two branches are
                // skipped.
                uuid = createUUID();
                saveAndroidFile(uuid);
                saveDCIMFile(uuid);
                Log.d(TAG, "new devices,create only id");

            }
            /***
             * 如果Android目录下找不到UUID
             * 并且DCIM目录下能找到UUID
             * 就从DCIM目录下取出UUID 储存到Android目录下
             */
            if (checkAndroidFile() == null && checkDCIMFile() != null) {
                // Example: the Android file is missing and the root file holds abc, so abc becomes
                // the id and is copied into the Android file.
                uuid = checkDCIMFile();
                saveAndroidFile(uuid);
                Log.d(TAG, "Android directory was not found in UUID, from the DCIM directory to take out UUID\n");
            }
            /***
             * 如果DCIM目录下找不到UUID
             * 并且Android目录下能找到UUID
             * 就从Android目录下取出UUID 储存到DCIM目录下
             */
            if (checkDCIMFile() == null && checkAndroidFile() != null) {
                // Mirror case: the Android file's id is copied to the root file. When storage is
                // not mounted, saveDCIMFile returns without writing.
                uuid = checkAndroidFile();
                saveDCIMFile(uuid);
                Log.d(TAG, "DCIM directory was not found in UUID, from the Android directory to take out UUID");
            }

            // The value stored in preferences is re-read from the Android file, so it holds
            // whatever that file contains after the steps above; when that file cannot be read,
            // the id found or made above is kept.
            if (checkAndroidFile() != null) {
                uuid = checkAndroidFile();
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(DEFAULT_DEVICE_ID, uuid);
            editor.commit();
            Log.d(TAG, "save uuid SharePref:" + uuid);
        } else {
            /**
             * 对比本地文件 确认存在性信息
             * */
            if (checkAndroidFile() == null) {
                // On this path the preference value wins. Files that already hold a line are left
                // as they are even if their content differs; only missing or empty ones are
                // rewritten.
                saveAndroidFile(uuid);
            }
            if (checkDCIMFile() == null) {
                saveDCIMFile(uuid);
            }
        }
        Log.d(TAG, "result uuid:" + uuid);
    }


    // Android directory to find UUID
    private String checkAndroidFile() {
        String uuid = null;
        BufferedReader sdCardReader = null;
        try {
            File file = new File(FILE_ANDROID);
            if (file.exists()) {
                file.createNewFile();
                Log.d(TAG, "checkAndroidFile createNewFile :" + file.exists());
            }
            // A missing file makes FileReader throw, and the empty catch turns that into a null
            // result; an empty file gives null from readLine.
            sdCardReader = new BufferedReader(new FileReader(file));
            uuid = sdCardReader.readLine();

        } catch (Exception e) {

        } finally {
            // Closes the reader whether or not reading succeeded.
            if (sdCardReader != null) {
                try {
                    sdCardReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return uuid;
    }

    // UUID deposited Android directory
    private void saveAndroidFile(String uuid) {
        try {
            File file = new File(FILE_ANDROID);
            if (file.exists()) {
                file.createNewFile();
                Log.d(TAG, "saveAndroidFile createNewFile :" + file.exists());
            }
            // FileWriter truncates any existing content, so the file ends up holding only the id
            // with no line break. A failure such as a missing parent folder is only printed.
            FileWriter writer = new FileWriter(file);
            writer.write(uuid);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Find UUID from DCIM directory
    private String checkDCIMFile() {
        // Returns null when storage is not mounted, the same as a missing file.
        if (!isCanUseSD()) {
            Log.d(TAG, "DCIM directory does not exist\n");
            return null;
        }

        String uuid = null;
        BufferedReader sdCardReader = null;
        try {

            File file = new File(FILE_DCIM);
            if (file.exists()) {
                file.createNewFile();
                Log.d(TAG, "checkDCIMFile createNewFile :" + file.exists());
            }
            // Same read rules as checkAndroidFile: a missing or empty file yields null.
            sdCardReader = new BufferedReader(new FileReader(file));
            uuid = sdCardReader.readLine();

        } catch (Exception e) {

        } finally {
            if (sdCardReader != null) {
                try {
                    sdCardReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return uuid;
    }

    // UUID deposited DCIM directory
    private void saveDCIMFile(String uuid) {
        try {
            // Unlike saveAndroidFile, this write is skipped outright when external storage is not
            // mounted.
            if (!isCanUseSD()) {
                Log.d(TAG, "DCIM directory does not exist\n");
                return;
            }

            File file = new File(FILE_DCIM);
            if (file.exists()) {
                file.createNewFile();
                Log.d(TAG, "saveDCIMFile createNewFile :" + file.exists());
            }
            FileWriter writer = new FileWriter(file);
            writer.write(uuid);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the first non-loopback address in the order the interfaces report them, which may be
     * IPv6. It returns "" when there is none or a SocketException occurs.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return "";
    }

    // get mac
    public static synchronized String getLocalMacAddressFromIp(Context context) {
        // Stays "" when any step of the lookup fails, for example when no interface matches the
        // address; the exception is only printed.
        String mac_s = "";
        try {
            byte[] mac;
            // InetAddress.getByName on the empty string from getLocalIpAddress returns a loopback
            // address rather than failing.
            NetworkInterface ne = NetworkInterface
                    .getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
            mac = ne.getHardwareAddress();
            mac_s = byte2hex(mac);
            if (mac_s != null || !"".equals(mac_s)) {
                double s = mac_s.charAt(2);
                StringTokenizer t = new StringTokenizer(mac_s);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // split formats only 12 hex characters, so a six-byte address becomes colon-separated and
        // anything else becomes "".
        mac_s = split(mac_s, ":");

        return mac_s;
    }

    public static String split(String source, String operator) {
        StringBuffer buff = new StringBuffer();
        // Example: "0a1b2c3d4e5f" with ":" gives "0a:1b:2c:3d:4e:5f"; any other length gives "".
        if (source == null || "".equals(source) || source.length() != 12)
            return "";

        try {
            buff.append(source.substring(0, 2) + operator);
            buff.append(source.substring(2, 4) + operator);
            buff.append(source.substring(4, 6) + operator);
            buff.append(source.substring(6, 8) + operator);
            buff.append(source.substring(8, 10) + operator);
            buff.append(source.substring(10, 12));
        } catch (Exception e) {

        }
        return buff.toString();
    }

    public static String byte2hex(byte[] b) {
        StringBuffer buff = new StringBuffer(b.length);
        try {
            String sTemp;
            for (int i = 0; i < b.length; i++) {
                // Each byte becomes exactly two lowercase hex digits. Masking with 0xFF turns
                // negative bytes into 0 to 255, so -1 gives "ff" and 5 gives "05".
                sTemp = Integer.toHexString(0xFF & b[i]);
                if (sTemp.length() == 1)
                    buff.append("0" + sTemp);
                else
                    buff.append(sTemp);
            }
        } catch (Exception e) {

        }
        return String.valueOf(buff);
    }

    /**
     * 根据对应的url和文件名，把文件下载到SD卡根目录下
     *
     * @param urlStr
     * @param fileName
     * @return 返回下载好的文件路径，下载失败的话为null
     */
    public static String downFileToSD(String urlStr, String fileName) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection con = null;
        File file = null;
        String pathStr = null;
        try {
            // When external storage is not mounted, nothing is downloaded and the method ends with
            // null.
            if (isCanUseSD()) {
                // 新建一个此抽象路径名表示的文件
                File sdCardDir = Environment.getExternalStorageDirectory();
                File filePathFile = new File(sdCardDir.getAbsolutePath());
                if (!filePathFile.exists()) {
                    // 如果该"文件"不存在，就创建一个该文件夹
                    filePathFile.mkdirs();
                }
                file = new File(filePathFile, fileName);
                String path = "";
                if (!file.exists()) {
                    // The file is created before connecting, so the finally block deletes it if
                    // the download did not complete, partial or empty.
                    file.createNewFile();
                    path = file.getPath();
                    // 获取到得是一个连接对象
                    URL url = new URL(urlStr);

                    // 打开的连接
                    con = (HttpURLConnection) url.openConnection();

                    // 连接上指定的网络资源
                    con.connect();
                    inputStream = con.getInputStream();
                    fos = new FileOutputStream(file);
                    // Copies the body in 1 KB chunks until read returns -1 at end of stream.
                    // getInputStream throws for HTTP error statuses, so those end in the catch and
                    // the file is then removed.
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    // pathStr is set only after the copy finishes, so the finally block can tell a
                    // complete download from an interrupted one.
                    pathStr = path;
                    return path;
                } else {
                    // An existing file with that name is returned without downloading, whatever
                    // its contents.
                    pathStr = file.getPath();
                    return pathStr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs before either return above hands back its value, closing the
            // streams and the connection first.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                try {
                    con.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // A null pathStr means the copy did not finish; a zero length covers a download
                // that finished empty.
                if (pathStr == null || file.length() == 0) {
                    Log.d(TAG, "下载出错了，文件大小为0");
                    //如果下载的文件为空或不完整 删掉对应文件
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after an exception or when storage is not mounted.
        return null;
    }

    public static boolean isCanUseSD() {
        try {
            // Only the fully mounted state counts; a read-only mount returns false.
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
