// Stand-in for the Bmob SDK's BmobFile (stubs/): an upload copies the file; its url is a file: URL.
package cn.bmob.v3.datatype;

import android.content.Context;
import android.net.Uri;

import cn.bmob.v3.listener.UploadFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;

public class BmobFile implements Serializable {
    private File file;
    private String url;

    public BmobFile(File file) {
        this.file = file;
    }

    public static BmobFile createEmptyFile() {
        return new BmobFile(null);
    }

    /**
     * Unlike the Bmob SDK, which uploads the file to Bmob's server in the background, this stub
     * does all its work and its callbacks on the calling thread before returning.
     */
    public void uploadblock(Context context, UploadFileListener listener) {
        if (file == null || !file.isFile()) {
            listener.onFailure(9016, "no file to upload: " + file);
            return;
        }
        File copy = new File(new File(context.getFilesDir(), "bmobfiles"), UUID.randomUUID() + "-" + file.getName());
        copy.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                listener.onProgress((int) (done * 100 / file.length()));
            }
        } catch (IOException e) {
            listener.onFailure(9015, e.toString());
            return;
        }
        url = Uri.fromFile(copy).toString();
        listener.onSuccess();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileUrl(Context context) {
        return url;
    }
}
