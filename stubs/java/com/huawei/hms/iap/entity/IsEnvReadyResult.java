// Stand-in for HMS IAP's environment check result (not served by Maven Central).
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
