/*
 * Plays back a recorded video in an editor, lets the user mute and scrub it, and saves the result
 * either to the gallery or onward to a note. The source path and duration come from the launching
 * intent's extras, and the editor, its listeners and the seek bar wiring are built only when those
 * extras exist. The seek bar follows playback through a callback and seeks only while its state is
 * TOUCH. Save and Next both call the same editor save, and the isSave flag set by Save decides in
 * onSaveVideoSuccess whether to show a message or open AddNotesV3_3; every successful save also
 * registers the file in the MediaStore video collection.
 */
package com.selralix.abp.other.cameraV3_3.act;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoPlayerListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.act.AddNotesV3_3;
import com.selralix.abp.news.addnotesV3_3.model.NotesInentModel;
import com.selralix.abp.news.addnotesV3_3.util.SnackbarUtil;
import com.selralix.abp.other.cameraV3_3.view.SquareGLSurfaceView;
import com.selralix.abp.other.cameraV3_3.view.VideoPressBar;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.fenvirio.dialog.LoadProgressDialog;
import com.fenvirio.util.FilesKt;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;

public class VideoEditAct extends BasicActivity implements PLVideoSaveListener{
    private ImageView closeIv,soundIv;
    private RelativeLayout topRel,bottomRel,seekRel;
    private SquareGLSurfaceView mPreviewView;
    private VideoPressBar seekbar;
    private TextView saveTv,nextTv;

    private PLShortVideoEditor mShortVideoEditor;

    String videoPath;
    /**
     * Length of the source from the "lon" extra, in the same units as the editor's playback
     * position; used to convert between position and percentage.
     */
    Long duration;
    /**
     * True while audio is audible; onSound flips it.
     */
    boolean isSound=true;

    LoadProgressDialog mLoadingDialog;
    /**
     * Whenever the editor invokes this player listener, playback pauses and the seek bar is marked
     * PAUSE.
     */
    private final PLVideoPlayerListener mVideoPlayerListener = this::pausePlayback;

    @Override
    protected int getContentView()
    {
        return R.layout.act_video_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        initView();
        dissTopView();
        mLoadingDialog = new LoadProgressDialog(this);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            videoPath=bundle.getString("key");
            // getLong yields 0 when the key is missing.
            duration=bundle.getLong("lon");
            initSVideoEditor();
        }

    }
    private void initView(){
        closeIv=findViewById(R.id.closeIv);
        soundIv=findViewById(R.id.soundIv);
        topRel=findViewById(R.id.topRel);
        mPreviewView=findViewById(R.id.videoJcv);
        saveTv=findViewById(R.id.saveTv);
        nextTv=findViewById(R.id.nextTv);
        seekbar=findViewById(R.id.seekbar);
        seekRel=findViewById(R.id.seekRel);
        bottomRel=findViewById(R.id.bottomRel);

        nextTv.setOnClickListener(this::onNext);
        saveTv.setOnClickListener(this::onSave);
        soundIv.setOnClickListener(this::onSound);
        closeIv.setOnClickListener(this::onClose);
    }

    private void initSVideoEditor(){
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(videoPath);
        setting.setDestFilepath(FilesKt.getEDITED_FILE_PATH());
        setting.setKeepOriginFile(false);
        mShortVideoEditor = new PLShortVideoEditor(mPreviewView, setting);
        mShortVideoEditor.setVideoSaveListener(this);
        mShortVideoEditor.setVideoPlayerListener(mVideoPlayerListener);
        mShortVideoEditor.startPlayback();
        // Called by the bar to pull the playback position as a percentage: position * 100 /
        // duration, so 4500 of 15000 gives 30. The bar only moves forward here, so a lower value
        // never pulls it back.
        seekbar.setmPressBarCallBack(() -> {
            int p= (int) (mShortVideoEditor.getCurrentPosition()*100/duration);
            if(p>seekbar.getProgress()){
                seekbar.setProgress(p);
            }
        });
        seekbar.setmState(VideoPressBar.State.START);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags, in TOUCH state, trigger a seek; progress set by the playback
                // callback above does not.
                if(seekbar.getmState()==VideoPressBar.State.TOUCH){
                    // Inverse of the percentage: progress 30 with a duration of 15000 seeks to
                    // 4500.
                    int position=(int) (duration*progress/100);
                    mShortVideoEditor.seekTo(position);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekbar.setmState(VideoPressBar.State.TOUCH);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resuming also puts the bar back into START state, which ends user seeking.
                startPlayback();
            }
        });
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        pausePlayback();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        startPlayback();
    }

    /**
     * Centres the seek bar vertically on the top edge of the bottom bar; with that edge at 1500 px
     * and a 40 px bar, the top margin is 1480.
     */
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        int bot=bottomRel.getTop();
        int bar=seekbar.getHeight();
        RelativeLayout.LayoutParams layoutParam2s=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam2s.topMargin=bot-bar/2;
        seekRel.setLayoutParams(layoutParam2s);
        seekbar.setVisibility(View.VISIBLE); // shown once centred on the bottom bar's top edge

    }


    private void startPlayback() {
        mShortVideoEditor.resumePlayback();
        seekbar.setmState(VideoPressBar.State.START);

    }

    private void pausePlayback() {
        mShortVideoEditor.pausePlayback();
        seekbar.setmState(VideoPressBar.State.PAUSE);

    }


    public void onClose(View view)
    {
        finshAc();
    }
    public void onSound(View view)
    {
        isSound=!isSound;
        // The icon is shown as activated while muted.
        view.setActivated(!isSound);
        if(!isSound){
            SnackbarUtil.success(ivLeft, StringUtils.getString(R.string.NewCamera_Photo_ReduceSound));
            // Volumes of 0 silence the mix; the snackbar appears only when muting, not when sound
            // is restored.
            mShortVideoEditor.setAudioMixVolume(0,0);
        }else{
            mShortVideoEditor.setAudioMixVolume(1,1);
        }

    }

    /**
     * Set by Save and cleared when a save ends, so the shared save callbacks can tell a Save from
     * a Next.
     */
    boolean isSave=false;
    public void onSave(View view)
    {
        isSave=true;
        mLoadingDialog.showPressLin(0.1f, StringUtils.getString(R.string.NewCamera_Photo_Processing)).show();
        mShortVideoEditor.save();


    }


    public void onNext(View view)
    {
        // Stays disabled until a save callback re-enables it, so repeated taps cannot start
        // overlapping saves.
        nextTv.setEnabled(false);
        mLoadingDialog.showPressLin(0.1f, StringUtils.getString(R.string.NewCamera_Photo_Processing)).show();
        mShortVideoEditor.save();
    }

    @Override
    public void onBackPressed()
    {
        finshAc();
        super.onBackPressed();
    }

    private void finshAc()
    {
       finish();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Also releases JCVideoPlayer's static players; the editor is null-checked because it
        // exists only when the intent carried extras.
        JCVideoPlayerStandard.releaseAllVideos();
        if(null!=mShortVideoEditor) {
            mShortVideoEditor.stopPlayback();
        }
        if(null!=mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onSaveVideoSuccess(String videoPath) {
        runOnUiThread(() -> {
            mLoadingDialog.hideDilog();
            saveVideo(videoPath,duration);
            if(isSave){
                isSave=false;
                String text = StringUtils.getString(R.string.NewCamera_Photo_SaveSuccess);
                SnackbarUtil.success(saveTv, text+"("+videoPath+")");

            }else{
                Bundle b=new Bundle();
                ArrayList<LocalMedia> list= new ArrayList<>();
                LocalMedia media=new LocalMedia();
                media.setPath(videoPath);
                list.add(media);
                b.putSerializable("object",new NotesInentModel(NotesInentModel.NoteType.TYPE_VEDIO, list));
                AddNotesV3_3.startAc(this,AddNotesV3_3.class,b);
                nextTv.setEnabled(true);
            }

        });
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        runOnUiThread(() -> {
            mLoadingDialog.hideDilog();
            nextTv.setEnabled(true);
            if(isSave) {
                String text = StringUtils.getString(R.string.public_General_SaveFail);
                SnackbarUtil.error(ivLeft, text + "(" + errorCode + ")");
                isSave = false;
            }


        });
    }

    @Override
    public void onSaveVideoCanceled() {
        runOnUiThread(() -> {
            nextTv.setEnabled(true);
            mLoadingDialog.hideDilog();
            isSave=false;
        });
    }
    /**
     * Registers the file in the external video collection with its byte size, the given duration,
     * and the width and height of one decoded frame. If no frame can be decoded, width and height
     * are stored as 0. All numeric columns are put as strings.
     */
    public void saveVideo(String filePath,long video_duration){
        File file=new File(filePath);
        long  videoSize = file.length();
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(filePath);
        Bitmap thum= media.getFrameAtTime();
        try {
            // Release errors are ignored; the frame already obtained is still used for the
            // dimensions.
            media.release();
        }catch (Exception e){

        }

        int width =0,hight=0;
        if(null!=thum){
            width=thum.getWidth();
            hight=thum.getHeight();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.DATA, filePath);//要保存的视频的绝对路径
        values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());//要保存的视频的名称
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.SIZE, ""+videoSize);
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());//要保存的名字
        values.put(MediaStore.Video.VideoColumns.DURATION, ""+video_duration);//时间
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, ""+System.currentTimeMillis());
        values.put(MediaStore.Video.VideoColumns.WIDTH, ""+width);
        values.put(MediaStore.Video.VideoColumns.HEIGHT, ""+hight);
        ContentResolver resolver = getContentResolver();
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onProgressUpdate(float v) {
        // Posted to the UI thread before the dialog is updated.
        runOnUiThread(() -> mLoadingDialog.showProgress(v));

    }
}
