/*
 * Reads every regular file out of a plugin's tar archive on a background thread and hands the
 * resulting name-to-bytes map to its PluginAppInfo. PluginAppInfo.readCache starts the thread. run
 * opens the archive from getTarFile and collects each file entry. It then calls updateCache, which
 * records the names and pushes the bytes into PluginManager's cache.
 */
package com.talnodex.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

class CacheReaderThread extends Thread {
    final PluginAppInfo appInfo;

    CacheReaderThread(PluginAppInfo appInfo) {
        super();
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        File tarFile = appInfo.getTarFile();
        // When the tar is absent nothing is read and updateCache is not called, so the earlier
        // cache state stays unchanged.
        if (tarFile.exists()) {
            HashMap<String, byte[]> rets = new HashMap<>();
            try {
                TarArchiveInputStream stream = new TarArchiveInputStream(new FileInputStream(tarFile));
                while (true) {
                    TarArchiveEntry nextTarEntry = stream.getNextTarEntry();
                    if (nextTarEntry == null) {
                        break;
                    } else if (nextTarEntry.isFile()) {
                        // On a TarArchiveInputStream, available() gives the bytes left in the
                        // current entry, so the buffer holds the whole file.
                        byte[] entryBuf = new byte[stream.available()];
                        int readLength = 0;
                        // read may return fewer bytes than asked, so it loops until the buffer is
                        // full or the entry ends.
                        do {
                            int rl = stream.read(entryBuf, readLength, entryBuf.length - readLength);
                            if (rl == -1) {
                                break;
                            }
                            readLength += rl;
                        } while (readLength < entryBuf.length);
                        rets.put(nextTarEntry.getName(), entryBuf);
                    }
                }
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Also reached after an IOException, passing whatever entries were read before the
            // failure, possibly none.
            appInfo.updateCache(rets);
        }
    }
}
