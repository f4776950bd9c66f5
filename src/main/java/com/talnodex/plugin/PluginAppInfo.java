/*
 * Describes one installed plugin and serves the files packed in its downloaded tar archive.
 * getTarFile derives the archive path from appid and vers. openCacheStream looks a file up in
 * PluginManager's in-memory cache under urlpre plus the file name, falling back to reading a
 * single entry from the tar. readCache fills that cache for the whole archive on a
 * CacheReaderThread, which reports back through updateCache. cacheFiles, shared between that
 * thread and callers, is only touched while lockObject is held.
 */
package com.talnodex.plugin;

import android.text.TextUtils;

import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.plugin.model.ShareCardInfo;
import com.talnodex.util.NoProguard;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

@NoProguard
public class PluginAppInfo {
    public final static int PLUGIN_TYPE_REPORT = 1;
    public final static int PLUGIN_TYPE_CUSTOMER_JOB = 2;
    public final static int PLUGIN_TYPE_CUSTOMER_JOB_DATA_MANAGE = 2;
    public final static int PLUGIN_TYPE_CUSTOMER_VISIT = 3;
    public final static int PLUGIN_TYPE_DAILY_JOB = 4;
    public final static int PLUGIN_TYPE_COMPAIGN = 5;
    public final static int PLUGIN_TYPE_CURSOTMER_JOB_DATA_COLLECT = 12;

    private static final String TAG = PluginAppInfo.class.getSimpleName();

    /**
     * -1 marks an unset id; equals treats any negative id as unequal to everything.
     */
    private int appid = -1;
    private int apptype;
    private int suiteid = 0;
    private int installtype;
    private String desc;
    private String rpurl;
    private String appname;
    private String icon;
    private String index;
    private String urlpre;

    private String dlurl;
    /**
     * vers is part of the tar file name, so a new value points getTarFile at a different archive.
     */
    private int vers = -1;
    private String checksum;
    /**
     * cacheFileDownload and hasSeen are stored as 1 or 0 and read back as booleans; any value
     * other than 1 reads as false.
     */
    private int cacheFileDownload = 0;
    private int hasSeen = 0;
    private String suitename;
    private ShareCardInfo compaign;

    /**
     * Marked transient, so default Java serialization skips it; copy still carries it over.
     */
    private transient int unreadMessageCount = 0;

    private final Object lockObject = new Object();
    /**
     * False initially and after clearCache; true once updateCache has recorded a full map. Only
     * while it is true does a name missing from cacheFiles mean the file is absent from the tar.
     */
    private boolean cacheIsRead = false;
    /**
     * Names known to exist in the tar, filled either from a full read or from single entries that
     * openCacheStream found.
     */
    private Set<String> cacheFiles = new HashSet<>();

    @Override
    public Object clone() {
        return copy();
    }

    public void increaseUnreadCount() {
        unreadMessageCount++;
    }

    public void clearUnreadCount() {
        unreadMessageCount = 0;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRpurl() {
        return rpurl;
    }

    public void setRpurl(String rpurl) {
        this.rpurl = rpurl;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getDlurl() {
        return dlurl;
    }

    public void setDlurl(String dlurl) {
        this.dlurl = dlurl;
    }

    public boolean isCacheFileDownload() {
        return cacheFileDownload == 1;
    }

    public void setCacheFileDownload(boolean b) {
        this.cacheFileDownload = b ? 1 : 0;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public boolean isHasSeen() {
        return hasSeen == 1;
    }

    public void setHasSeen(boolean b) {
        this.hasSeen = b ? 1 : 0;
    }

    public String getUrlpre() {
        return urlpre;
    }

    public void setUrlpre(String urlpre) {
        this.urlpre = urlpre;
    }

    public int getAppid() {
        return appid;
    }

    public String getSuitename() {
        return suitename;
    }

    public void setSuitename(String suitename) {
        this.suitename = suitename;
    }

    public int getVers() {
        return vers;
    }

    public void setVers(int vers) {
        this.vers = vers;
    }

    public void setAppid(int id) {
        this.appid = id;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int type) {
        this.apptype = type;
    }

    public ShareCardInfo getCompaign() {
        return compaign;
    }

    public void setCompaign(ShareCardInfo compaign) {
        this.compaign = compaign;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public File getTarFile() {
        // Example: appid 12 and vers 3 give 12_3.tar inside the directory 12 under the "pluginstd"
        // storage directory.
        return new File(getPluginDir(),this.appid+"_"+this.vers+".tar");
    }

    public File getPluginDir() {
        return new File(ApiConfig.getStorageDir("pluginstd"),""+this.appid);
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if(o!=null && o instanceof PluginAppInfo){
            PluginAppInfo other = (PluginAppInfo) o;
            // Example: two infos with appid 5 are equal whatever their other fields hold. Two
            // infos with appid -1 are not equal, and neither is an info with -1 compared to
            // itself.
            eq = other.getAppid()>=0 && this.getAppid()>=0 && other.getAppid() == this.getAppid();
        }
        return eq;
    }

    @Override
    public String toString() {
        return "{appid:"+appid+", name:"+getAppname()+", type=" + getApptype() + ", version="+vers + " , cacheDownload="+this.cacheFileDownload+" }";
    }

    public int getSuiteid() {
        return suiteid;
    }

    public void setSuiteid(int suiteid) {
        this.suiteid = suiteid;
    }

    public int getInstalltype() {
        return installtype;
    }

    public void setInstalltype(int installtype) {
        this.installtype = installtype;
    }

    /**
     * compaign ends up as the same ShareCardInfo object, not a duplicate. The cache state
     * (cacheIsRead, cacheFiles) is not carried over, so the copy starts as if its tar had never
     * been read.
     */
    public PluginAppInfo copy(){
        PluginAppInfo info = new PluginAppInfo();
        info.appid = this.appid;
        info.suiteid = this.suiteid;
        info.apptype = this.apptype;
        info.installtype = this.installtype;
        info.desc = this.desc;
        info.compaign = this.compaign;

        info.rpurl = this.rpurl;
        info.appname = this.appname;
        info.icon = this.icon;
        info.vers = this.vers;

        info.index = this.index;
        info.icon = this.icon;
        info.dlurl = this.dlurl;
        info.checksum = this.checksum;
        info.urlpre = this.urlpre;
        info.cacheFileDownload = this.cacheFileDownload;
        info.hasSeen = this.hasSeen;
        info.unreadMessageCount = this.unreadMessageCount;
        return info;
    }

    /**
     * Scans the tar from the start for the first non-directory entry whose name matches fileName,
     * ignoring case, and reads it whole. Returns null when no entry matches or on IOException.
     */
    private byte[] readTarEntry(String fileName){
        byte[] entryBuf = null;
        try {
            TarArchiveInputStream stream = new TarArchiveInputStream(new FileInputStream(getTarFile()));
            TarArchiveEntry entry;
            while ((entry = stream.getNextTarEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }

                String name = entry.getName();
                if (!fileName.equalsIgnoreCase(name)) {
                    continue;
                }

                // available() gives the bytes left in the current entry, sizing the buffer to the
                // whole file.
                entryBuf = new byte[stream.available()];

                int readLength = 0;
                do {
                    int rl = stream.read(entryBuf, readLength, entryBuf.length - readLength);
                    if (rl == -1) {
                        break;
                    }
                    readLength += rl;
                } while (readLength < entryBuf.length);
                break;
            }
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            entryBuf = null;
        }
        return entryBuf;
    }

    /**
     * Builds the cache key as urlpre followed by fileName, e.g. urlpre "p/" and "index.html" give
     * "p/index.html". Returns null when the name is empty or PluginManager rejects urlpre, and
     * callers then skip the cache.
     */
    private String resolveCacheUrl(String fileName) {
        return !TextUtils.isEmpty(fileName)
               && PluginManager.getInstance().isValidUrl(getUrlpre(), false) ?
               this.urlpre + fileName : null;
    }

    void updateCache(HashMap<String, byte[]> files) {
        // A null map means clear: the names are forgotten, cacheIsRead is reset, and this plugin's
        // entries are removed from PluginManager.
        if (files == null) {
            // clear cache
            cacheIsRead = false;
            synchronized (lockObject) {
                cacheFiles.clear();
            }
            PluginManager.getInstance().removeCacheByPluginId(getAppid());
        } else {
            cacheIsRead = true;
            synchronized (lockObject) {
                // The names are replaced rather than merged, so cacheFiles then matches exactly
                // the entries read from the tar.
                cacheFiles.clear();
                cacheFiles.addAll(files.keySet());
            }

            for (Map.Entry<String, byte[]> entry : files.entrySet()) {
                String fileName = entry.getKey();
                byte[] data = entry.getValue();
                String cacheUrl = resolveCacheUrl(fileName);
                // Bytes are cached only when a key can be built. With an invalid urlpre the names
                // are still recorded but no data is cached.
                if (!TextUtils.isEmpty(cacheUrl) && data != null) {
                    PluginManager.getInstance().addToCache(cacheUrl, getAppid(), data);
                }
            }
        }
    }

    /**
     * Returns at once, and the cache fills in when the CacheReaderThread finishes. Meanwhile
     * openCacheStream still works by reading single entries.
     */
    public void readCache() {
        Logger.info(TAG, "readCache" + toString());
        new CacheReaderThread(this).start();
    }

    /**
     * Returns a stream over the file's bytes, or null. It is also null when no cache key can be
     * built, so without a valid urlpre nothing is served.
     */
    public InputStream openCacheStream(String fileName) {
        InputStream inputStream = null;

        String cacheUrl = resolveCacheUrl(fileName);
        if (!TextUtils.isEmpty(cacheUrl)) {
            byte[] cacheData = PluginManager.getInstance().getCachedBytes(cacheUrl);
            if (cacheData != null) {
                Logger.verbose(TAG, "getCache from cache,file=" + fileName);
                inputStream = new ByteArrayInputStream(cacheData);
            } else {

                // once the whole tar has been read, a file missing from it will not be found later either
                if (cacheIsRead) {
                    synchronized (lockObject) {
                        if (!cacheFiles.contains(fileName)) {
                            Logger.debug(TAG, "getCache,原先读取过TAR文件，不存在此文件名");
                            return inputStream;
                        }
                    }

                }

                // The tar is read only when it is marked downloaded and present. A found entry is
                // recorded in cacheFiles and cached, so the next call for it is served from
                // memory.
                if (isCacheFileDownload() && getTarFile().exists() ) {
                    byte[] data = readTarEntry(fileName);
                    if (data != null) {
                        synchronized (lockObject) {
                            cacheFiles.add(fileName);
                        }
                        PluginManager.getInstance().addToCache(cacheUrl, getAppid(), data);
                        inputStream = new ByteArrayInputStream(data);
                    }
                }
            }
        }
        return inputStream;
    }

    public void clearCache() {
        updateCache(null);
    }
}
