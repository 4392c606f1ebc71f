/*
 * Supplies the ctime column shared by every table model; Sqlite's getFields appends these
 * superclass fields after a subclass's own, so ctime comes last in each table.
 */
package com.pelrenex.android.ads.internal.model;

import com.pelrenex.android.ads.internal.util.Sqlite;

public class BaseModel {

    @Sqlite.Column(name = "ctime", type = Sqlite.DataType.INTEGER)
    private long createTime;

    public final long getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "ctime=" + createTime;
    }
}
