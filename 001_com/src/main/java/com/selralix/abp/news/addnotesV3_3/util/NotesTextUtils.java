/*
 * Keeps a note's text model in step with edits made in an EditText and turns that model into
 * styled text. The NotesModel holds the current text and caret. It also holds two kinds of ranges,
 * both as character offsets into that text: mention and tag spans (SubNotesModel, type 2 for a
 * user and type 1 for a label) with matching user and label lists, and line ranges
 * (SubNewLinModel), each with a style type. getNotesModel compares caret positions before and
 * after an edit, then shifts or drops spans and updates the line ranges through addNewLine and
 * findNewline. findAite and findLabel splice a chosen mention or tag over the typed trigger
 * character, and getSpannableString paints the spans and line sizes.
 */
package com.selralix.abp.news.addnotesV3_3.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.addnotes.model.RelationUserModel;
import com.selralix.abp.news.addnotesV3_3.model.NotesModel;
import com.selralix.abp.news.addnotesV3_3.model.SubNewLinModel;
import com.selralix.abp.news.addnotesV3_3.model.SubNotesModel;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds no state of its own: every method reads and rewrites the NotesModel it is given, so
 * callers must keep the returned model and pass it into the next call.
 */
public class NotesTextUtils {
    /**
     * 判断文本框内容的增删
     *
     * @param notesModel
     * @param curStr
     * @param curIndex
     * @param lastIndex
     * @return
     */
    public static NotesModel getNotesModel(NotesModel notesModel, String curStr, int lastIndex, int curIndex, int lastLength, boolean isNewline) {
        // lastIndex is the caret before the edit and curIndex the caret after it. The model must
        // still hold the previous text here, because a deletion is read from it and not from
        // curStr.
        if (notesModel != null) {
            // A negative caret is clamped to 0 so the substrings below start at the beginning.
            if (lastIndex <= 0) lastIndex = 0;
            if (!TextUtils.isEmpty(notesModel.getTextStr())) {
                // Only a caret that moved right counts as an insertion; an equal or smaller
                // curIndex takes the deletion branch.
                if (lastIndex < curIndex) {
                    // Texts equal when compared ignoring case leave spans and lines untouched.
                    // Example: previous "abc", caret 1 to 3, curStr "aXYbc" gives addStr "XY".
                    if (!notesModel.getTextStr().equalsIgnoreCase(curStr)) {
                        String addStr = curStr.substring(lastIndex, curIndex);
                        Loger.e("NotesEditText", "addStr:[" + addStr + "]lastIndex【" + lastIndex + "】curIndex【" + curIndex + "】");
                        addPosStr(lastIndex, notesModel, addStr);
                        // Line ranges are only updated when the editor tracks lines; spans are
                        // shifted either way.
                        if (isNewline)
                            addNewLine(notesModel, addStr, lastIndex, false);//加行
                    }
                } else {
                    if (!notesModel.getTextStr().equalsIgnoreCase(curStr)) {
                        // Example: previous "hello", caret 4 to 2, gives delStr "ll". lastIndex is
                        // passed on as the end of the removed range, which delPosStr and
                        // addNewLine expect.
                        String delStr = notesModel.getTextStr().substring(curIndex, lastIndex);
                        Loger.e("NotesEditText", "delStr:[" + delStr + "]lastIndex【" + lastIndex + "】curIndex【" + curIndex + "】");
                        delPosStr(lastIndex, notesModel, delStr);
                        if (isNewline)
                            addNewLine(notesModel, delStr, lastIndex, true);//减行
                    }
                }
            } else {
                // With no previous text, the whole of curStr is fed to the line model as an
                // insertion, even when isNewline is false, so the first line range gets created.
                addNewLine(notesModel, curStr, lastIndex, false);//加首字符时
            }
        } else {
            // A null model is replaced by a fresh one, and the recursive call takes the empty-text
            // path above. The outer call then stores the text and caret again.
            notesModel = new NotesModel();
            getNotesModel(notesModel, curStr, lastIndex, curIndex, lastLength, isNewline);
        }
        Loger.e("NotesEditText", "curStr:[" + curStr + "]curIndex【" + curIndex + "】");
        // Text and caret are stored last, so the next call sees this edit as the previous state.
        notesModel.setTextStr(curStr);
        notesModel.setCurIndex(curIndex);
        return notesModel;
    }

    /**
     * Rebuilds the span list after text of addStr's length is inserted at lastIndex. Spans at or
     * after the insertion move right, spans that strictly contain it are dropped along with their
     * user or label, and spans ending at or before it stay unchanged.
     */
    private static void addPosStr(int lastIndex, NotesModel model, String addStr) {
        if (model.getmSubNotesModels() != null) {
            LinkedList<SubNotesModel> models = new LinkedList<>();
            for (int i = 0; i < model.getmSubNotesModels().size(); i++) {
                SubNotesModel subNotesModel = model.getmSubNotesModels().get(i);
                // Example: span [5,10) with "ab" inserted at 3 becomes [7,12); inserting at 5
                // still shifts it, because the test is inclusive.
                if (lastIndex <= subNotesModel.getStartPos()) {
                    subNotesModel.setStartPos(subNotesModel.getStartPos() + addStr.length());
                    subNotesModel.setStopPos(subNotesModel.getStopPos() + addStr.length());
                    models.add(subNotesModel);
                } else if (lastIndex > subNotesModel.getStartPos() && lastIndex < subNotesModel.getStopPos()) {
                    Long userno = subNotesModel.getUserno();
                    if (subNotesModel.getNoteType() == 2) {
                        List<RelationUserModel> relationUserModels2 = new ArrayList<>();
                        // Iterating a copy lets the loop remove from the model's own list.
                        relationUserModels2.addAll(model.getmRelationUserModels());
                        for (RelationUserModel r : relationUserModels2) {
                            if (userno.longValue() == r.getUserno()) {
                                model.getmRelationUserModels().remove(r);
                                break;
                            }
                        }
                    } else if (subNotesModel.getNoteType() == 1) {
                        List<LabelModel.DataBean> labelModels = new ArrayList<>();
                        labelModels.addAll(model.getmLabelModels());
                        for (LabelModel.DataBean r : labelModels) {
                            if (userno.longValue() == r.getId()) {
                                model.getmLabelModels().remove(r);
                                break;
                            }
                        }
                    }
                } else {
                    // Spans ending at or before the insertion point keep their offsets.
                    models.add(subNotesModel);
                }
            }
            // The model gets the rebuilt list, which keeps the surviving spans in their original
            // order.
            model.setmSubNotesModels(models);
        }
    }

    /**
     * Mirror of addPosStr for a deletion. lastIndex is the end of the removed range, and surviving
     * spans after it move left by the deleted length.
     */
    private static void delPosStr(int lastIndex, NotesModel model, String delStr) {
        if (model.getmSubNotesModels() != null) {
            LinkedList<SubNotesModel> models = new LinkedList<>();
            for (int i = 0; i < model.getmSubNotesModels().size(); i++) {
                SubNotesModel subNotesModel = model.getmSubNotesModels().get(i);
                if (lastIndex <= subNotesModel.getStartPos()) {
                    subNotesModel.setStartPos(subNotesModel.getStartPos() - delStr.length());
                    subNotesModel.setStopPos(subNotesModel.getStopPos() - delStr.length());
                    models.add(subNotesModel);
                } else if (lastIndex > subNotesModel.getStartPos() && lastIndex <= subNotesModel.getStopPos()) {
                    Long userno = subNotesModel.getUserno();
                    if (subNotesModel.getNoteType() == 2) {
                        List<RelationUserModel> relationUserModels2 = new ArrayList<>();
                        relationUserModels2.addAll(model.getmRelationUserModels());
                        for (RelationUserModel r : relationUserModels2) {
                            if (userno.longValue() == r.getUserno()) {
                                model.getmRelationUserModels().remove(r);
                                break;
                            }
                        }
                    } else if (subNotesModel.getNoteType() == 1) {
                        List<LabelModel.DataBean> labelModels = new ArrayList<>();
                        labelModels.addAll(model.getmLabelModels());
                        for (LabelModel.DataBean r : labelModels) {
                            if (userno.longValue() == r.getId()) {
                                model.getmLabelModels().remove(r);
                                break;
                            }
                        }
                    }
                } else {
                    models.add(subNotesModel);
                }
            }
            model.setmSubNotesModels(models);
        }
    }

    /**
     * 寻找@规则
     * 原则1：处理上次已有内容
     * 原则2：处理会在相同pos下添加或者删除内容
     * 原则3：添加@
     * 原则4：遇到@需要从users删除
     * @param notesModel
     * @param relationUserModels
     * @param lastPos
     * @param isNewline 是否加行
     * @return
     */
    public static NotesModel findAite(NotesModel notesModel, List<RelationUserModel> relationUserModels, int lastPos, boolean isNewline) {
        // Replaces the single trigger character at lastPos-1 with "@nickname " for each given
        // user, so lastPos must be at least 1. Example: text "hi @", lastPos 4, user Ann gives "hi
        // @Ann ", span [3,8) and caret 8.
        String lastStr = notesModel.getTextStr();
        String str1 = lastStr.substring(0, lastPos - 1);
        String str2 = lastStr.substring(lastPos);
        if (notesModel.getmRelationUserModels() == null)
            notesModel.setmRelationUserModels(new ArrayList<>());
        // New spans are laid end to end, starting where the trigger character stood.
        int subStartPos = lastPos - 1;
        LinkedList<SubNotesModel> notesModels = new LinkedList<>();
        List<RelationUserModel> relationUsers = new ArrayList<>();
        if (notesModel.getmSubNotesModels() == null)
            notesModel.setmSubNotesModels(new LinkedList<>());
        // Works on a copy of the current users, which replaces the model's list at the end.
        if (notesModel.getmRelationUserModels() != null) relationUsers.addAll(notesModel.getmRelationUserModels());
        String addStr = "";
        for (RelationUserModel r : relationUserModels) {
            String nickName = "@" + r.getNickname() + " ";
            SubNotesModel notesModel1 = new SubNotesModel();//处理原有位置已有内容
            notesModel1.setTextStr(nickName);
            notesModel1.setStartPos(subStartPos);
            notesModel1.setStopPos(subStartPos + nickName.length());
            notesModel1.setNoteType(2);
            notesModel1.setUserno(r.getUserno());
            notesModels.add(notesModel1);
            addStr += nickName;
            subStartPos += nickName.length();
        }
        // New users are appended before the loop below, so a removal by userno can also match
        // them.
        relationUsers.addAll(relationUserModels);//添加至已有@
        for (SubNotesModel pos : notesModel.getmSubNotesModels()) {//处理会在相同pos下添加或者删除内容
            if (lastPos <= pos.getStartPos()) {
                // Net growth is addStr.length()-1 because one trigger character is replaced.
                // Example: "@Ann " moves a later span starting at 4 to 8.
                pos.setStartPos(pos.getStartPos() + addStr.length() - 1);
                pos.setStopPos(pos.getStopPos() + addStr.length() - 1);
                notesModels.add(pos);
            } else if (lastPos == (pos.getStartPos() + 1)) {
                Long userno = pos.getUserno();//删除代表某人的@
                List<RelationUserModel> relationUserModels2 = new ArrayList<>();
                relationUserModels2.addAll(relationUsers);
                for (RelationUserModel r : relationUserModels2) {
                    if (userno.longValue() == r.getUserno()) {
                        relationUsers.remove(r);
                        break;
                    }
                }
            } else {
                notesModels.add(pos);
            }
        }
        notesModel.setmRelationUserModels(relationUsers);
        // The text becomes the part before the trigger, the inserted mentions, then the rest, and
        // the caret lands just after the inserted text.
        notesModel.setTextStr(str1 + addStr + str2);
        notesModel.setCurIndex(lastPos - 1 + addStr.length());
        // The new spans come first in the list, followed by the surviving old ones.
        notesModel.setmSubNotesModels(notesModels);
        if (isNewline) {
            // The trigger character is already counted in the line ranges, so only the extra
            // characters (addStr minus its first character) are inserted at lastPos.
            addNewLine(notesModel, addStr.substring(1), lastPos, false);//加行
        }
        return notesModel;
    }

    /**
     * Same splice as findAite for one label: "#tag " replaces the character at lastPos-1 as a type
     * 1 span, with the label id stored as userno.
     */
    public static NotesModel findLabel(NotesModel notesModel, LabelModel.DataBean dataBeans, int lastPos, boolean isNewline) {
        String lastStr = notesModel.getTextStr();
        String str1 = lastStr.substring(0, lastPos - 1);
        String str2 = lastStr.substring(lastPos);
        if (notesModel.getmRelationUserModels() == null)
            notesModel.setmRelationUserModels(new ArrayList<>());
        int subStartPos = lastPos - 1;
        LinkedList<SubNotesModel> notesModels = new LinkedList<>();
        if (notesModel.getmSubNotesModels() == null)
            notesModel.setmSubNotesModels(new LinkedList<>());
        List<LabelModel.DataBean> labelModels = new ArrayList<>();
        labelModels.add(dataBeans);
        String addStr = "";
        for (LabelModel.DataBean r : labelModels) {
            String nickName = "#" + r.getTag() + " ";
            SubNotesModel notesModel1 = new SubNotesModel();//处理原有位置已有内容
            notesModel1.setTextStr(nickName);
            notesModel1.setStartPos(subStartPos);
            notesModel1.setStopPos(subStartPos + nickName.length());
            notesModel1.setNoteType(1);
            notesModel1.setUserno(r.getId());
            notesModels.add(notesModel1);
            addStr += nickName;
            subStartPos += nickName.length();
        }
        // The label list starts with the new label, and the existing labels follow it.
        if (notesModel.getmLabelModels() != null) labelModels.addAll(notesModel.getmLabelModels());//添加至已有标签
        for (SubNotesModel pos : notesModel.getmSubNotesModels()) {//处理会在相同pos下添加或者删除内容
            if (lastPos <= pos.getStartPos()) {
                pos.setStartPos(pos.getStartPos() + addStr.length() - 1);
                pos.setStopPos(pos.getStopPos() + addStr.length() - 1);
                notesModels.add(pos);
            } else if (lastPos == (pos.getStartPos() + 1)) {
                Long userno = pos.getUserno();//删除对应的标签
                List<LabelModel.DataBean> relationUserModels2 = new ArrayList<>();
                relationUserModels2.addAll(labelModels);
                for (LabelModel.DataBean r : relationUserModels2) {
                    if (userno.longValue() == r.getId()) {
                        labelModels.remove(r);
                        break;
                    }
                }
            } else {
                notesModels.add(pos);
            }
        }
        notesModel.setmLabelModels(labelModels);
        notesModel.setTextStr(str1 + addStr + str2);
        notesModel.setCurIndex(lastPos - 1 + addStr.length());
        notesModel.setmSubNotesModels(notesModels);
        // Only the characters beyond the replaced trigger are added to the line ranges.
        if (isNewline) addNewLine(notesModel, addStr.substring(1), lastPos, false);
        return notesModel;
    }

    /**
     * Splits a changed run of text on '\n' and applies each piece to the line ranges in turn
     * through findNewline. An insertion advances the position after each piece; a deletion keeps
     * returning to the start of the removed range.
     */
    private static NotesModel addNewLine(NotesModel models, String addStr, int lastPos, boolean isDel) {
        // A single character (or an empty string) needs no split.
        if (addStr.length() > 1) {
            //分割
            int startPos = 0;
            // A deletion passes the end of the removed text; its pieces are removed from the start.
            int basePos = isDel ? lastPos - addStr.length() : lastPos;
            lastPos = basePos;
            // Example insertion: "ab\ncd" at 10 calls findNewline with "ab" at 10, "\n" at 12,
            // then "cd" at 13.
            for (int i = 0; i < addStr.length(); i++) {
                char c = addStr.charAt(i);
                if (c == '\n') {
                    String substring = addStr.substring(startPos, i);
                    Loger.e("NotesEditText", "subStr:【" + substring + "】");
                    if (i == 0) {
                        // A leading newline has no text before it, so only the newline itself is
                        // applied.
                        models = findNewline(models, "\n", isDel ? basePos + 1 : basePos, isDel);
                    } else {
                        // For a deletion, the position passed is the start of the range plus the
                        // piece's length, the end of the piece as findNewline expects. Example:
                        // "ab\ncd" deleted with lastPos 15 gives base 10, "ab" at 12, "\n" at 11,
                        // "cd" at 12.
                        models = findNewline(models, substring, isDel ? basePos + substring.length() : lastPos, isDel);
                        models = findNewline(models, "\n", isDel ? basePos + 1 : basePos + i, isDel);
                    }
                    // The next insertion position is just after this newline.
                    lastPos = basePos + i + 1;
                    startPos = i + 1;
                }
            }
            // The text after the last newline, or the whole string when it has none, is applied
            // here.
            if (startPos < addStr.length()) {
                String substring = addStr.substring(startPos, addStr.length());
                Loger.e("NotesEditText", "subStr:【" + addStr.substring(startPos, addStr.length()) + "】");
                models = findNewline(models, substring, isDel ? basePos + substring.length() : lastPos, isDel);
            }
        } else {
            models = findNewline(models, addStr, lastPos, isDel);
        }
        return models;
    }

    /**
     * Applies one piece to the line ranges and replaces the model's line list with a rebuilt one.
     * Each range is inclusive at both ends, and consecutive lines are separated by the one newline
     * character between them.
     */
    private static NotesModel findNewline(NotesModel models, String addStr, int lastPos, boolean isDel) {
        LinkedList<SubNewLinModel> newLinModels = new LinkedList<>();
        LinkedList<SubNewLinModel> subNewLinModels = models.getmSubNewLinModels();
        String firstStr = "";
        int pos = 0;
        // With no line list yet, one line is made covering the model's current text. Called from
        // getNotesModel, that is still the text before the edit.
        if (subNewLinModels == null) {
            String textStr = "";
            if (TextUtils.isEmpty(models.getTextStr())) {
                textStr = "";
            } else {
                textStr = models.getTextStr();
            }
            subNewLinModels = new LinkedList<>();
            SubNewLinModel subNewLinModel = new SubNewLinModel();
            subNewLinModel.setStartPos(0);
            subNewLinModel.setStopPos(TextUtils.isEmpty(textStr) ? 0 : textStr.length());
            subNewLinModel.setTextStr(textStr);
            subNewLinModels.add(subNewLinModel);
        }
        // 只按首字符判断是否为换行
        if (addStr != null && addStr.length() > 0) {
            // Only the first character decides whether the piece is treated as a newline.
            firstStr = String.valueOf(addStr.charAt(0));
            if (addStr.length() == 1) firstStr = addStr;
        }
        if (firstStr.contains("\n")) {
            if (!isDel) {
                // An empty line list gets a single line holding the piece.
                if (subNewLinModels.size() == 0) {
                    SubNewLinModel subNewLinModel = new SubNewLinModel();
                    subNewLinModel.setStartPos(0);
                    subNewLinModel.setStopPos(addStr.length());
                    subNewLinModel.setTextStr(addStr);
                    newLinModels.add(subNewLinModel);
                } else {
                    // The sentinel size+1 is never exceeded by pos until the matching line is
                    // found. After that, maxLength becomes that line's index, so only lines after
                    // it are shifted.
                    int maxLength = subNewLinModels.size() + 1;//防止index超过
                    pos = 0;
                    for (SubNewLinModel subNewLinModel : subNewLinModels) {
                        String text = subNewLinModel.getTextStr();
                        // Example: line "hello" [0,5] with a newline at 2 becomes "he" [0,2] and
                        // "llo" [3,6], and a later line [6,10] moves to [7,11].
                        if (lastPos >= subNewLinModel.getStartPos() && lastPos <= subNewLinModel.getStopPos()) {
                            //添加一个\n 切分数据及位置
                            int index = lastPos - subNewLinModel.getStartPos();
                            String str1 = text.substring(0, index);
                            String str2 = text.substring(index);
                            subNewLinModel.setStopPos(subNewLinModel.getStartPos() + str1.length());
                            subNewLinModel.setTextStr(str1);
                            newLinModels.add(subNewLinModel);
                            SubNewLinModel linModel = new SubNewLinModel();
                            // The second half starts after the newline character itself, hence the
                            // +1.
                            linModel.setStartPos(lastPos + 1);
                            linModel.setStopPos(lastPos + 1 + str2.length());
                            linModel.setTextStr(str2);
                            newLinModels.add(linModel);
                            maxLength = pos;//移除最大值
                        } else {
                            // Lines before the split keep their offsets; lines after it move right
                            // by the one newline character.
                            if (pos > maxLength) {
                                subNewLinModel.setStartPos(subNewLinModel.getStartPos() + 1);
                                subNewLinModel.setStopPos(subNewLinModel.getStopPos() + 1);
                            }
                            newLinModels.add(subNewLinModel);
                        }
                        pos++;
                    }
                }
            } else {
                int maxLength = subNewLinModels.size() + 1;//防止index超过
                pos = 0;
                for (SubNewLinModel subNewLinModel : subNewLinModels) {
                    // Removing a newline joins the line whose range holds lastPos onto the line
                    // before it. Example: "he" [0,2] and "llo" [3,6] with position 3 gives "hello"
                    // [0,5].
                    if (lastPos >= subNewLinModel.getStartPos() && lastPos <= subNewLinModel.getStopPos()) {
                        // 合并到上一行
                        SubNewLinModel prevModel = newLinModels.get(pos - 1);
                        String merged = prevModel.getTextStr() + subNewLinModel.getTextStr();
                        prevModel.setTextStr(merged);
                        prevModel.setStopPos(prevModel.getStartPos() + merged.length());
                        // The joined line is not added again, and later lines move left by one.
                        maxLength = pos;
                    } else {
                        if (pos > maxLength) {
                            subNewLinModel.setStartPos(subNewLinModel.getStartPos() - 1);
                            subNewLinModel.setStopPos(subNewLinModel.getStopPos() - 1);
                        }
                        newLinModels.add(subNewLinModel);
                    }
                    pos++;
                }
            }
        } else {
            int maxLength;
            if (!isDel) {
                if (subNewLinModels.size() == 0) {
                    SubNewLinModel subNewLinModel = new SubNewLinModel();
                    subNewLinModel.setStartPos(0);
                    subNewLinModel.setStopPos(addStr.length());
                    subNewLinModel.setTextStr(addStr);
                    newLinModels.add(subNewLinModel);
                } else {
                    maxLength = subNewLinModels.size() + 1;//防止index超过
                    // A plain insertion grows only the matching line and pushes later lines right
                    // by the inserted length.
                    int addIndex = addStr.length();
                    pos = 0;
                    for (SubNewLinModel subNewLinModel : subNewLinModels) {
                        String text = subNewLinModel.getTextStr();
                        // Example: "he" [0,2] and "llo" [3,6] with "xy" at 4 gives "lxylo" [3,8],
                        // and the first line stays unchanged.
                        if (lastPos >= subNewLinModel.getStartPos() && lastPos <= subNewLinModel.getStopPos()) {
                            //添加后面数据及位置
                            int index = lastPos - subNewLinModel.getStartPos();
                            String str1 = text.substring(0, index);
                            String str2 = text.substring(index);
                            subNewLinModel.setStopPos(subNewLinModel.getStopPos() + addIndex);
                            subNewLinModel.setTextStr(str1 + addStr + str2);
                            newLinModels.add(subNewLinModel);
                            maxLength = pos;//移除最大值
                        } else {
                            if (pos > maxLength) {
                                subNewLinModel.setStartPos(subNewLinModel.getStartPos() + addIndex);
                                subNewLinModel.setStopPos(subNewLinModel.getStopPos() + addIndex);
                            }
                            newLinModels.add(subNewLinModel);
                        }
                        pos++;
                    }
                }
            } else {
                // A plain deletion receives the end of the removed piece; the removed text is
                // located by stepping back by its length.
                maxLength = subNewLinModels.size() + 1;//防止index超过
                int addIndex = addStr.length();
                pos = 0;
                for (SubNewLinModel subNewLinModel : subNewLinModels) {
                    if (lastPos >= subNewLinModel.getStartPos() && lastPos <= subNewLinModel.getStopPos()) {
                        // The start index is clamped at 0 when the piece reaches past the line
                        // start. Example: "hello" [0,5], deleting "ll" with lastPos 4 gives index
                        // 2 and "heo" [0,3].
                        int index = lastPos - subNewLinModel.getStartPos() - addIndex < 0 ? 0 : lastPos - subNewLinModel.getStartPos() - addIndex;
                        String text = subNewLinModel.getTextStr();
                        subNewLinModel.setTextStr(text.substring(0, index) + text.substring(index + addIndex));
                        subNewLinModel.setStopPos(subNewLinModel.getStopPos() - addIndex);
                        newLinModels.add(subNewLinModel);
                        maxLength = pos;//移除最大值
                    } else {
                        if (pos > maxLength) {
                            subNewLinModel.setStartPos(subNewLinModel.getStartPos() - addIndex);
                            subNewLinModel.setStopPos(subNewLinModel.getStopPos() - addIndex);
                        }
                        newLinModels.add(subNewLinModel);
                    }
                    pos++;
                }
            }
        }
        // The model gets the rebuilt list, which can hold one more line (newline insert) or one
        // fewer (newline delete) than before.
        models.setmSubNewLinModels(newLinModels);
        return models;
    }

    /**
     * Returns the style type of the first line whose inclusive range holds position, or 0 when the
     * model, its lines or a match are missing.
     */
    public static int getShowType(NotesModel model, int position) {
        if (model != null && model.getmSubNewLinModels() != null) {
            for (SubNewLinModel subNewLinModel : model.getmSubNewLinModels()) {
                if (position >= subNewLinModel.getStartPos() && position <= subNewLinModel.getStopPos()) {
                    return subNewLinModel.getNoteType();
                }
            }
        }
        return 0;
    }

    /**
     * Sets the style type of the first line containing pos, creating the model or a single empty
     * line [0,0] first when either is missing.
     */
    public static NotesModel setNewline(NotesModel models, int pos, int noteType) {
        // A brand-new model also records pos as its caret and returns early with its one line
        // already styled.
        if (models == null) {
            models = new NotesModel();
            LinkedList<SubNewLinModel> newLinModels = new LinkedList<>();
            SubNewLinModel model = new SubNewLinModel();
            model.setTextStr("");
            model.setNoteType(noteType);
            model.setStartPos(0);
            model.setStopPos(0);
            newLinModels.add(model);
            models.setmSubNewLinModels(newLinModels);
            models.setCurIndex(pos);
            return models;
        } else {
            if (models.getmSubNewLinModels() == null || models.getmSubNewLinModels().size() == 0) {
                LinkedList<SubNewLinModel> newLinModels = new LinkedList<>();
                SubNewLinModel model = new SubNewLinModel();
                model.setTextStr("");
                model.setNoteType(noteType);
                model.setStartPos(0);
                model.setStopPos(0);
                newLinModels.add(model);
                models.setmSubNewLinModels(newLinModels);
            }
        }
        // Only the first matching line changes. A caret on the boundary of two ranges matches the
        // earlier line.
        for (SubNewLinModel subNewLinModel : models.getmSubNewLinModels()) {
            if (pos >= subNewLinModel.getStartPos() && pos <= subNewLinModel.getStopPos()) {
                subNewLinModel.setNoteType(noteType);
                break;
            }
        }
        return models;
    }

    /**
     * Builds a SpannableString from the model's text and stores it on the model; a null model or
     * empty text is returned unchanged.
     */
    public static NotesModel getSpannableString(NotesModel notesModel, boolean isNewline) {
        if (notesModel != null && !TextUtils.isEmpty(notesModel.getTextStr())) {
            SpannableString spannableString = new SpannableString(notesModel.getTextStr());
            if (notesModel.getmSubNotesModels() != null) {
                for (SubNotesModel subNotesModel : notesModel.getmSubNotesModels()) {
                    if (subNotesModel.getNoteType() == 1 || subNotesModel.getNoteType() == 2) {
                        int start;
                        int stop;
                        // The span offsets are clamped into the text, so a range left past the end
                        // after an edit still colours only what exists.
                        if (subNotesModel.getStartPos() > 0) {
                            start = subNotesModel.getStartPos();
                        } else {
                            start = 0;
                        }
                        if (subNotesModel.getStopPos() > notesModel.getTextStr().length()) {
                            stop = notesModel.getTextStr().length();
                        } else {
                            stop = subNotesModel.getStopPos();
                        }
                        // Mention (type 2) and tag (type 1) spans get the same foreground colour;
                        // other types get none.
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Global.CONTEXT, R.color.color_007AFF)),
                                start, stop,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Line sizes are applied only when lines are tracked.
            if (isNewline) {
                if (notesModel.getmSubNewLinModels() != null) {
                    for (SubNewLinModel subNewLinModel : notesModel.getmSubNewLinModels()) {
                        int start = subNewLinModel.getStartPos();//编辑器内容
                        int stop = subNewLinModel.getStopPos();
                        // Only the stop of a line range is clamped to the text length.
                        if (stop > spannableString.length()) {
                            stop = spannableString.length();
                        }
                        // Line types 0, 1 and 2 map to 16, 20 and 24 dip text (the true flag makes
                        // the size density-independent); any other type gets no size span.
                        switch (subNewLinModel.getNoteType()) {
                            case 0:
                                spannableString.setSpan(new AbsoluteSizeSpan(16, true),
                                        start, stop,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            case 1:
                                spannableString.setSpan(new AbsoluteSizeSpan(20, true),
                                        start, stop,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            case 2:
                                spannableString.setSpan(new AbsoluteSizeSpan(24, true),
                                        start, stop,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                        }
                    }
                }
            }
            // The spannable is kept on the model for the caller to set on the view.
            notesModel.setSpannableString(spannableString);
        }
        return notesModel;
    }

    /**
     * Decides from the EditText's own scroll offset and layout height whether its content can
     * scroll vertically.
     */
    public static boolean canVerticalScroll(EditText editText) {
        //scrollY表示view相对于原始位置在y方向上滚动的距离；getHeight表示view在屏幕上显示的高度
        int scrollY = editText.getScrollY();//表示EditText内容在y方向上滚动的距离
        int scrollRange = editText.getLayout().getHeight();//表示EditText内容的实际高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();//表示EditText内容在屏幕上的显示高度
        // scrollDiff is how far the content overflows the visible area; it is negative when the
        // content is shorter.
        int scrollDiff = scrollRange - scrollExtent;
        if (scrollDiff == 0) {
            return false;
        }
        // Example: 1000 px content in a 400 px area gives scrollDiff 600, so scrollY 0 returns
        // true (0 < 599) and any scrollY above 0 returns true; short content at scrollY 0 returns
        // false.
        return (scrollY > 0 || scrollY < scrollDiff - 1);
    }

    /**
     * Callback with two actions, each given an item position.
     */
    public interface OnGridViewItemCallBack {
        void lookMore(int position);

        void onAdd(int position);
    }
}
