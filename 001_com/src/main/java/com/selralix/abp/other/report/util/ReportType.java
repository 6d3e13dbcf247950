package com.selralix.abp.other.report.util;

/**
 * Declaration order fixes ordinal(), so reordering changes the value of every constant after the
 * change.
 */
public enum  ReportType
{
    user,           //个人
    merchant,       //商户
    shop,           //商店
    stories,        //故事
    videos,         //视频
    group,          //群组
    s_review,       //stories评论
    v_review,       //videos评论
    p_review,       //posts评论
    st_review,      //setup评论
    sh_review,      //shop评论
    activity,       //活动
    sailings,
    catchRecord,    //钓鱼记录
    question        //问题

}
