/*
 * Lists the share kinds that Share carries and ShareChatDialog branches on. ImgAmountfish and
 * ImgShare upload an image first, video is compressed and uploaded, and the rest send a share
 * record.
 */
package com.selralix.share;

import java.io.Serializable;

public enum ShareType implements Serializable {
    stories            ,
    activity           ,
    fishRecord         ,
    ship               ,
    fish               ,
    merchant           ,
    fishplace          ,
    primer             ,
    levelUse           ,
    levelSkill         ,
    levelCer           ,
    recordAnalysis     ,
    question           ,
    ImgAmountfish      ,  //点赞
    ImgShare           ,//点赞转发
    location           ,//定位
    magazine           ,
    app                ,//常见分享
    stories_c          ,
    video              ,
    mall               ,//商城
    luckyDraw,
    newActivity
}
