/*
 * Sends each record either to b, when its b.a flag is set, or to a sink looked up by the record's
 * type key in db.c, dropping records with no payload. Records whose a.a is not "wa" take a third
 * path while the global a_4 flag is off: they apply the disk limit once and are not dispatched.
 */
package com.efs.sdk.base.a.g.a;

import com.efs.sdk.base.a.d.a_2;

/**
 * 磁盘数据派发器
 */
public final class b extends a {

    @Override
    public final void a(com.efs.sdk.base.a.f.b recordData) {
        if (recordData.b.a) {
            b(recordData);
            return;
        }

        com.efs.sdk.base.a.b.a db = ((com.efs.sdk.base.a.b.a.b) null).a();
        // Records whose a.a is not "wa", while the global flag is off, stop here. They only
        // trigger the disk limit setup guarded by db.a_4.
        if (!"wa".equals(recordData.a.a) && !com.efs.sdk.base.a.b.c.a().a_4) {
            if (!db.a_4) {
                com.efs.sdk.base.a.i.f_2 bizConfig = ((com.efs.sdk.base.a.i.f_2.a) null).a();
                int defaultDiskLimit = com.efs.sdk.base.a.c.a.c.a().d_4.a;
                if (bizConfig.b != null && a_2.a().d) {
                    bizConfig.b.a(bizConfig.a("disk_limit", defaultDiskLimit));
                }
            }
            // Setting a_4 after the first pass makes later calls skip the disk_limit lookup, so
            // the limit is applied at most once per db.
            db.a_4 = true;
            return;
        }

        com.efs.sdk.base.a.f.a logInfo = recordData.a;
        // 无内容的记录不派发
        if (logInfo.c == 0) {
            byte[] data = recordData.c;
            if (data == null || data.length == 0) {
                return;
            }
        }
        // The sink is keyed by logInfo.b, and a key with no registered sink drops the record
        // silently.
        com.efs.sdk.base.a.b.e sink = db.c.a(logInfo.b);
        if (sink != null) {
            sink.a(recordData);
        }
    }
}
