/*
 * Declares two dictionary lookups: values of one DictValueType for a user, and a list of
 * ServiceDataCache entries that takes no user.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.DictValueType;
import com.branedor.xline.model.DictValue;
import com.branedor.xline.model.ServiceDataCache;

import java.util.List;

public interface DictService {
    
    public List<DictValue> queryByType(long userId,DictValueType dictValueType);

    public List<ServiceDataCache> queryCacheWhiteList();
}
