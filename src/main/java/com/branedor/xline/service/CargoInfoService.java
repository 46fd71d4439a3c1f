package com.branedor.xline.service;

import com.branedor.xline.enums.CargoInfoStatus;
import com.branedor.xline.model.CargoInfo;
import com.branedor.xline.model.CargoInfoCondition;
import com.branedor.xline.model.CargoInfoDetail;
import com.branedor.xline.model.Paginator;
import com.branedor.xline.model.Route;

import java.util.List;

/**
 * Every call takes userId first as a primitive long.
 */
public interface CargoInfoService {
    /**
     * post returns a long. rePost, close, trade and complain take a cargoInfoId of the same type.
     */
    long post(long userId, CargoInfo cargoInfo);
    
    void rePost(long userId, long cargoInfoId);
    
    void close(long userId, long cargoInfoId);
    
    void trade(long userId, long cargoInfoId);

    /**
     * Deprecated. queryDetailById takes the same arguments and returns CargoInfoDetail.
     */
    @Deprecated
    CargoInfo queryById(long userId, long id);
    
    Paginator<CargoInfo> queryHistory(long userId, CargoInfoStatus status, long pageNum, long pageSize);

    /**
     * 获取当前登录用户的所有设置的匹配信息
     * @param userId  用户id
     * @return
     */
    List<Route> queryRouteList(long userId);
    
    /**
     * 查询货源信息匹配后的信息
     * @param userId  用户id
     * @param pageNum 页码
     * @param pageSize 最大条数
     * @return
     */
    Paginator<CargoInfo> querySubscibeMatchList(long userId,long pageNum,long pageSize);

    /**
     * 查询货源信息列表
     * @param userId  用户id
     * @param condition  货源信息查询条件
     * @return
     */
    Paginator<CargoInfo> queryCargoInfoList(long userId, CargoInfoCondition condition, long pageNum, long pageSize);

    CargoInfoDetail queryDetailById(long userId, long id);

    /**
     * 保存用户订阅的匹配条件
     * @param userId 用户编号
     * @param route
     */
    void subscibeRoute(long userId, Route route);

    /**
     * 删除用户订阅的匹配条件
     * @param userId 用户编号
     * @param route
     */
    void deleteRoute(long userId, Route route);
    
    /**
     * 货源匹配列表
     */
    Paginator<CargoInfo> queryMatchList(long userId, long pageNumber, long pageSize);
    
    void complain(long userId, long cargoInfoId,String phone,String content);
}
