// Stand-in for the HMS Core SDK's task listener (not served here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
