/*
 * Serializable bundle of a note type and its picked media list, with an appraise status and result
 * list that only the four-argument constructor fills.
 */
package com.selralix.abp.news.addnotesV3_3.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class NotesInentModel implements Serializable {
    public ArrayList<LocalMedia> medias;
    public NoteType type;
    public int appraiseStatus;
    public ArrayList<String> appraiseResult;

    /**
     * Leaves appraiseStatus at 0 and appraiseResult null.
     */
    public NotesInentModel(NoteType type, ArrayList<LocalMedia> medias) {
        this.type = type;
        this.medias = medias;
    }

    public NotesInentModel(NoteType type, ArrayList<LocalMedia> medias, int appraiseStatus, ArrayList<String> appraiseResult) {
        this.type = type;
        this.medias = medias;
        this.appraiseStatus = appraiseStatus;
        this.appraiseResult = appraiseResult;
    }

    public enum NoteType{
        TYPE_DEFAULT,
        TYPE_PIC,
        TYPE_VEDIO
    }
}
