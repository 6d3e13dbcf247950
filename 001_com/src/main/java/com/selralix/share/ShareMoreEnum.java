package com.selralix.share;

/**
 * Actions offered in a share's more menu; Generalize and share carry no label.
 */
public enum ShareMoreEnum {
    pass,//审核通过
    refuse,//审核拒绝
    recall,//取消推荐
    recommend,//推荐
    recommend_ok,//取消推荐成功
    featured,//精选
    featured_ok,//取消精选成功
    report,//举报
    save,//保存图片
    copy,//复制链接
    notInterest,//不感兴趣
    notLookPeople,//不看该用户
    delete,//删除
    Generalize,
    share

}
