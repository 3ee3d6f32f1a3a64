// Stand-in for the HMS Core SDK's JOS init (not served here): init succeeds unless a test's own call makes the next fail.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    private static int nextInitFailure;

    /** A test's own call: the next init fails with an ApiException of this status code. */
    public static void failNextInit(int statusCode) {
        nextInitFailure = statusCode;
    }

    public Task<Void> init(AppParams params) {
        int statusCode = nextInitFailure;
        nextInitFailure = 0;
        if (statusCode != 0) {
            return Task.failed(new ApiException(new Status(statusCode, null)));
        }
        return Task.succeeded(null);
    }
}
