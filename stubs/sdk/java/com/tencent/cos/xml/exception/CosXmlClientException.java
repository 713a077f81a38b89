package com.tencent.cos.xml.exception;

/**
 * Stand-in for the Tencent COS SDK's client-side failure (the request never reached the service).
 */
public class CosXmlClientException extends Exception {
}
