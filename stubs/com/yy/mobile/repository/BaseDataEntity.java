// Stand-in for the host's web API reply that carries data.
package com.yy.mobile.repository;

import com.yy.core.room.protocol.BaseEntity;

public class BaseDataEntity<T> extends BaseEntity {
    public T data;
}
