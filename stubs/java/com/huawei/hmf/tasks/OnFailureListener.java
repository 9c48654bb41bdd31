// Stand-in for HUAWEI HMF's failure listener (not served by Maven Central).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
