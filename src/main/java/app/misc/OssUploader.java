/*
 * Builds an OSS client from temporary STS credentials and runs an asynchronous upload or download.
 * uploadFile takes its credentials, endpoint and bucket from the OssConfigManager singleton, so
 * that must be filled first; downloadObject takes them as arguments. Each call replaces the shared
 * credential, configuration and client fields, and upload results reach the UploadCallback given
 * to the constructor.
 */
package app.misc;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import android.content.Context;

public class OssUploader {

    /**
     * Only uploadFile reports through this interface; onSuccess gets the URL built for the
     * uploaded object key.
     */
    public interface UploadCallback{
        void onError(String msg);
        void onSuccess(String url);
    }

    private OSSCredentialProvider credentialsProvider;
    private ClientConfiguration clientConfig;
    private OSS ossClient;

    private UploadCallback listener;

    public OssUploader(UploadCallback listener) {
        this.listener = listener;
    }

    /**
     * The listener is not notified by this method. On failure only a client exception is printed,
     * and the result passed to onSuccess is not read.
     */
    public void downloadObject(Context context, String AccessKeyId, String SecretKeyId, String token, String end_point,
                               String bucket_name, String object_name){
        credentialsProvider = new OSSStsTokenCredentialProvider(AccessKeyId,SecretKeyId, token);
        clientConfig = new ClientConfiguration();
        // Both timeouts are in milliseconds (15 s); the client allows five requests at once and
        // retries a failed request up to twice.
        clientConfig.setConnectionTimeout(15000);
        clientConfig.setSocketTimeout(15000);
        clientConfig.setMaxConcurrentRequest(5);
        clientConfig.setMaxErrorRetry(2);
        // bucket 创建后的访问地址。
        ossClient = new OSSClient(context, end_point, credentialsProvider, clientConfig);

        GetObjectRequest getRequest = new GetObjectRequest(bucket_name,object_name);

        ossClient.asyncGetObject(getRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // Service-side errors are ignored here; only a client exception is printed.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
            }

            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult getObjectResult) {

            }
        });
    }

    public void uploadFile(Context context,String fileName, String path){
        // Without stored settings the method returns silently, so the listener gets neither
        // onError nor onSuccess.
        if (OssConfigManager.getInstance().getAliyunOss() == null) {
            return;
        }

        credentialsProvider = new OSSStsTokenCredentialProvider(OssConfigManager.getInstance().getAliyunOss().accessKeyId
                ,OssConfigManager.getInstance().getAliyunOss().accessKeySecret, OssConfigManager.getInstance().getAliyunOss().securityToken);
        clientConfig = new ClientConfiguration();
        clientConfig.setConnectionTimeout(15000);
        clientConfig.setSocketTimeout(15000);
        clientConfig.setMaxConcurrentRequest(5);
        clientConfig.setMaxErrorRetry(2);

        // The client is kept in a field because the success callback uses it later to build the
        // URL.
        ossClient = new OSSClient(context, OssConfigManager.getInstance().getAliyunOss().endpoint, credentialsProvider, clientConfig);

        // fileName becomes the object key in the bucket, and path is the local file that is read
        // and sent.
        PutObjectRequest put = new PutObjectRequest(OssConfigManager.getInstance().getAliyunOss().bucketName,fileName, path);

        // Progress reports, with bytes sent so far and total bytes, are received and ignored.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        // onFailure receives failures and onSuccess receives success. Both exceptions can be
        // non-null, in which case onError is called twice.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                    if (listener != null) {
                        // Client-side failures such as network errors are mapped to a fixed
                        // message; the exception itself is only printed.
                        listener.onError("网络异常");
                    }
                }
                if (serviceException != null) {
                    // 服务异常。
                    if (listener != null) {
                        listener.onError("服务异常");
                    }
                }
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (listener != null) {

                    // The bucket is read from the singleton again when the callback runs, not when
                    // the upload started, and the URL is only built when a listener exists.
                    // presignPublicObjectURL forms the plain public address of the object.
                    String url = ossClient.presignPublicObjectURL(OssConfigManager.getInstance().getAliyunOss().bucketName, fileName);
                    listener.onSuccess(url);
                }
            }
        });
    }


}
