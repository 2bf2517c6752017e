package com.dordara.mofish.models.intel;

/**
 * The three task counts always arrive together in one call.
 */
public interface BatchDownListener {
    /**获取黄金和校准任务点
     * goldCurry 黄金
     * checkCurry 完成校准
     * downLoadCurry 持续下载
     */
    void getGoldAndCheckNum(int goldCurry,int checkCurry,int downLoadCurry);
}
