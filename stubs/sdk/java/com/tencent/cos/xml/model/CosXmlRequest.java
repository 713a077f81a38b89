package com.tencent.cos.xml.model;

/**
 * Stand-in for the Tencent COS SDK's request base class.
 */
public abstract class CosXmlRequest {
}
