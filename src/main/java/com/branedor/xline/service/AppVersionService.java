/*
 * Declares lookups of the latest app version for a user and AppType, and of a user's version
 * history.
 */
package com.branedor.xline.service;

import com.branedor.xline.enums.AppType;
import com.branedor.xline.model.AppVersion;

import java.util.List;

public interface AppVersionService {

    public AppVersion queryUserApkLastVersion(long userId, AppType appType);

    public List<AppVersion> queryHistoryVersionList(long userId);
}
