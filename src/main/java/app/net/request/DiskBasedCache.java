package app.net.request;

import app.net.volley.Cache;
import app.util.AdUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One file per key under rootDirectory, read on each get, so entries outlive the process.
 */
public class DiskBasedCache implements Cache {

    public final File rootDirectory;

    public DiskBasedCache(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    public File fileFor(String key) {
        return new File(rootDirectory, Integer.toHexString(key.hashCode()) + "-" + key.length());
    }

    @Override
    public synchronized Entry get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // Another key with the same file name is not this one.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            Entry entry = new Entry();
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            entry.allResponseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            entry.responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = in.readInt(); i > 0; i--) {
                String name = in.readUTF();
                List<String> values = new ArrayList<>();
                for (int j = in.readInt(); j > 0; j--) {
                    values.add(in.readUTF());
                }
                entry.allResponseHeaders.put(name, values);
                entry.responseHeaders.put(name, values.isEmpty() ? null : values.get(0));
            }
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            AdUtils.closeQuietly(in);
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        rootDirectory.mkdirs();
        File file = fileFor(key);
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeUTF(key);
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            out.writeInt(entry.allResponseHeaders.size());
            for (Map.Entry<String, List<String>> header : entry.allResponseHeaders.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeInt(header.getValue().size());
                for (String value : header.getValue()) {
                    out.writeUTF(value);
                }
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
            out.close();
        } catch (IOException e) {
            AdUtils.closeQuietly(out);
            file.delete();
        }
    }
}
