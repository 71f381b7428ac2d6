package app.misc;

import a.a.a.a.a.l.s1;
import a.a.a.a.a.l.t1;

import android.content.Context;

/**
 * Each call builds a new credentials provider, configuration and client and stores them in these
 * fields. Only the latest ones are kept, so a later call on the same instance replaces them.
 */
public class OssUploader {

    public interface UploadCallback{
        void onError(String msg);
        void onSuccess(String url);
    }

    private a.a.a.a.a.i.h.c_2 credentialsProvider;
    private a.a.a.a.a.a_2 clientConfig;
    private a.a.a.a.a.c_2 ossClient;

    private UploadCallback listener;

    public OssUploader(UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * The listener is not notified by this method. On failure only a client exception is printed,
     * and the result passed to b is not read.
     */
    public void downloadObject(Context context, String AccessKeyId, String SecretKeyId, String token, String end_point,
                               String bucket_name, String object_name){
        credentialsProvider = new a.a.a.a.a.i.h.h(AccessKeyId,SecretKeyId, token);
        clientConfig = new a.a.a.a.a.a_2();
        clientConfig.q(15000);
        clientConfig.B(15000);
        clientConfig.v(5);
        clientConfig.w(2);
        // bucket 创建后的访问地址。
        String endpoint = end_point;

        ossClient = new a.a.a.a.a.d_2(context, endpoint, credentialsProvider, clientConfig);

        a.a.a.a.a.l.u getRequest = new a.a.a.a.a.l.u(bucket_name,object_name);

        ossClient.s0(getRequest, new a.a.a.a.a.h.a_2<a.a.a.a.a.l.u, a.a.a.a.a.l.v>() {
            @Override
            public void a(a.a.a.a.a.l.u request, a.a.a.a.a.b_2 clientExcepion, a.a.a.a.a.f_2 serviceException) {

                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
            }

            @Override
            public void b(a.a.a.a.a.l.u request, a.a.a.a.a.l.v getObjectResult) {

            }
        });
    }

    public void uploadFile(Context context,String fileName, String path){
        // With no configuration set, the upload is skipped without calling the listener.
        if (OssConfigManager.getInstance().getAliyunOss() == null) {
            return;
        }

        credentialsProvider = new a.a.a.a.a.i.h.h(OssConfigManager.getInstance().getAliyunOss().accessKeyId
                ,OssConfigManager.getInstance().getAliyunOss().accessKeySecret, OssConfigManager.getInstance().getAliyunOss().securityToken);
        clientConfig = new a.a.a.a.a.a_2();
        clientConfig.q(15000);
        clientConfig.B(15000);
        clientConfig.v(5);
        clientConfig.w(2);

        ossClient = new a.a.a.a.a.d_2(context, OssConfigManager.getInstance().getAliyunOss().endpoint, credentialsProvider, clientConfig);

        s1 put = new s1(OssConfigManager.getInstance().getAliyunOss().bucketName,fileName, path);

        put.t(new a.a.a.a.a.h.b_2<s1>() {
            @Override
            public void a(s1 request, long currentSize, long totalSize) {

            }
        });

        // a receives failures and b receives success. Both exceptions can be non-null, in which
        // case onError is called twice.
        ossClient.x0(put, new a.a.a.a.a.h.a_2<s1, t1>() {
            @Override
            public void a(s1 request, a.a.a.a.a.b_2 clientExcepion, a.a.a.a.a.f_2 serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                    String msg = "" + clientExcepion;
                    if (listener != null) {
                        listener.onError("网络异常");
                    }
                }
                if (serviceException != null) {
                    String msg = "" + serviceException;
                    // 服务异常。
                    if (listener != null) {
                        listener.onError("服务异常");
                    }
                }
            }

            @Override
            public void b(s1 request, t1 result) {
                if (listener != null) {

                    // Reads ossClient and the bucket name at completion time, so an uploadFile
                    // call made in between affects the URL returned.
                    String url = ossClient.v0(OssConfigManager.getInstance().getAliyunOss().bucketName, fileName);
                    listener.onSuccess(url);
                }
            }
        });
    }


}
