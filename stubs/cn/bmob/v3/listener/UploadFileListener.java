// Stand-in for the Bmob SDK's UploadFileListener (stubs/), called back at once.
package cn.bmob.v3.listener;

public abstract class UploadFileListener {
    public abstract void onSuccess();

    public abstract void onProgress(Integer value);

    public abstract void onFailure(int code, String msg);
}
