package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;

/**
 * Stand-in for the Tencent COS SDK's result listener: hears that a request failed, on the client's
 * side or the service's.
 */
public interface CosXmlResultListener {
    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
