package com.ryanheise.audioservice;

import io.flutter.embedding.android.FlutterActivity;

/** Stand-in for the audio_service plugin's host activity: the plain FlutterActivity stand-in. */
public class AudioServiceActivity extends FlutterActivity {
}
