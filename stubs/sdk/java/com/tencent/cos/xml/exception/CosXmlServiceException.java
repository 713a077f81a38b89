package com.tencent.cos.xml.exception;

/**
 * Stand-in for the Tencent COS SDK's service-side failure (the service refused the request).
 */
public class CosXmlServiceException extends Exception {
}
