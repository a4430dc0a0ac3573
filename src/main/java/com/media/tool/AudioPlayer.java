/*
 * Decodes a stream of compressed audio frames and plays the PCM through an AudioTrack. A producer
 * thread calls enqueueFrame, and a dedicated handler thread takes frames from the queue one at a
 * time. The first enqueued frame configures the MediaCodec from its header. decodeFrame writes
 * into audioTrack, so createAudioTrack has to have opened the track before frames are decoded. The
 * handler loop re-posts its own message until stop removes it, and it sleeps on lock whenever the
 * queue is empty. The buffer level is measured as the span of queued timestamps; it drives
 * producer blocking, rebuffering callbacks and, for live streams, playback-rate changes.
 */
package com.media.tool;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a compressed audio stream. enqueueFrame queues frames, a HandlerThread decodes them with
 * MediaCodec, and the PCM output is written to an AudioTrack. All state shared between the two
 * threads is guarded by lock.
 */
class AudioPlayer{   
	private String tag = "MT_AudioPlayer";
	final private String productName = "generic_ac8317";

	private String mimeType = "audio/mp4a-latm";
	private MediaCodec codec = null;
	private AudioTrack audioTrack = null;
	private HandlerThread handlerThread = null;
	private FeedHandler handler = null;
	private ByteBuffer[] inputBuffers = null;
	private ByteBuffer[] outputBuffers = null;
	
	/**
	 * Timestamp of the frame most recently handed to the decoder, or -1 before any frame and after
	 * flush; getPosition extrapolates from it.
	 */
	private int mCachedPosition = -1;
	private int mMediaPosition = -1;
	/**
	 * Wall-clock milliseconds at the moment mCachedPosition was set.
	 */
	private long mMediaPositionStamp = -1;
	/**
	 * Timestamp of the first frame enqueued since construction or the last flush;
	 * getPlayedDuration measures from it.
	 */
	private int mStartPlaybackPosition = -1;

	private final Object lock = new Object();
	
	private int mCodecId = 0;
	private int mSampleRate = 16000;
	/**
	 * Rate currently set on the track for live streams; it switches between mSampleRate and 105%
	 * of it.
	 */
	private int playbackRate = 16000;
	private int mChannel = 1;
	private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private int mInitialized = 0;
	
	/**
	 * Limits in the frames' timestamp units, compared with getBufferedDuration: above maxBufferMs
	 * the producer blocks or speeds up, and above minBufferMs rebuffering ends.
	 */
	private final int maxBufferMs = 5 * 1000;
	private final int minBufferMs = 1 * 1000;
	private List<AudioFrame> frames = new ArrayList<AudioFrame>();
	
	private MediaPlayer.OnBufferListener bufferListener = null;
	/**
	 * Starts at 1, so the decoder thread stays parked until more than minBufferMs is queued;
	 * enqueueFrame clears it, and it is set again whenever the queue runs dry.
	 */
	private int mBuffering = 1;
	private int mPause = 0;
	private int mStopped = 0;
	/**
	 * Set by flush and consumed by decodeFrame, so codec.flush runs on the decoder thread instead
	 * of on the caller's thread.
	 */
	private int mFlushPending = 0;
	
	private int mLivingStream = 0;
	
	/**
	 * Starts the decoder thread at once; nothing is decoded until start posts the first message.
	 */
	AudioPlayer() {
		handlerThread = new HandlerThread("AudioPlayer");
		handlerThread.start();
		handler = new FeedHandler(handlerThread.getLooper());
	}
    /**
     * Looks up AudioTrack.setVolume(float) by reflection and returns its int result, or -1 on any
     * failure.
     */
    private int setTrackVolume(AudioTrack track, float volume){
        try{
            Class audioSystem = Class.forName("android.media.AudioTrack");
            Method method = audioSystem.getMethod("setVolume", float.class);
            if(method != null){
                Object rtn = method.invoke(track, volume);
                Log.d(tag, "setVolume return " + rtn);
                return (Integer) rtn;
            }else{
                Log.w(tag, "not found setVolume");
            }
        }catch (Exception e){
            Log.e(tag, "failed to call setVolume()");
        }
        return -1;
    }
	private class FeedHandler extends Handler {
		
		FeedHandler(Looper looper) {
			super(looper);
			Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000: {
			  // Re-posts before doing any work, so the loop keeps running after every return
			  // below; only removeMessages and quit in stop end it.
			  this.sendEmptyMessage(10000);
			  AudioFrame frame;
              synchronized (lock) {
                // Pause
                while (mPause == 1) {
                  // Each timed wait releases lock for up to 10 ms, so resume can clear the pause
                  // and enqueueFrame can keep adding frames.
                  try {
                    lock.wait(10);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                }
                // An empty queue reports 0 to the listener and marks rebuffering. The thread then
                // waits without a timeout until enqueueFrame has more than minBufferMs queued, or
                // until flush, pause, resume or stop calls notify. Once stopped, it returns
                // without waiting.
                if (frames.isEmpty()) {
                  try {
                    if (bufferListener != null) {
                      bufferListener.onBuffeing(0, 0, 0);
                    }
                    mBuffering = 1;
                    if (mStopped == 1) {
                      Log.d(tag, "start wait mStopped = " + mStopped);
                    } else {
                      Log.d(tag, "start mObject wait");
                      lock.wait();
                      Log.d(tag, "stop mObject wait");
                    }
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                  // Returning leaves the message already re-posted above to check the queue again.
                  return;
                }
                frame = frames.get(0);
                // Position bookkeeping is taken when a frame leaves the queue, not when its audio
                // is heard.
                mCachedPosition = frame.timestamp;
                mMediaPositionStamp = System.currentTimeMillis();
                frames.remove(0);
                // Wakes a producer in enqueueFrame that is waiting for space.
                lock.notify();
              }
			  // Decoding runs outside the lock because the codec calls can block.
			  decodeFrame(frame.data);
			  break;
			}
			
            default:			
			    break;
			}
	      }
	}
	/**
	 * Feeds one frame to the codec, then drains every decoded buffer that appears within
	 * successive 5 ms waits. The listed exceptions are printed, and the rest of that frame's work
	 * is skipped.
	 */
	private void decodeFrame(byte[] data) {
	  AudioTrack track;
	  try {
        synchronized (lock) {    
		  if (mFlushPending == 1) {
		    codec.flush();
		    mFlushPending = 0;
		  }
		  // Read under the lock, as stop() releases the track and sets it to null. Once stopped, the
		  // released codec throws below before the track is used.
		  track = audioTrack;
        }
        // A timeout of -1 blocks until an input slot is free.
        int inBufIndex = codec.dequeueInputBuffer(-1);
	    if (inBufIndex >= 0) {
	      // skip the 7-byte ADTS header
	      int headLen = 0;
	      // The bytes -1 and -15 are 0xFF 0xF1, an ADTS sync word without CRC, whose header is 7
	      // bytes; other data is passed whole.
	      if (data[0] == -1 && data[1] == -15) {
	        headLen = 7;
	      } else {
	        headLen = 0;
	      } 
	      // Rewinding sets the position to 0, so the payload is written from the start of the
	      // slot.
	      inputBuffers[inBufIndex].rewind();
	      inputBuffers[inBufIndex].put(data, headLen, data.length - headLen);
	      // Every frame is queued with presentation time 0 and no flags; timing comes from the
	      // AudioFrame timestamps, not from the codec.
	      codec.queueInputBuffer(inBufIndex, 0, data.length - headLen, 0, 0);
	    } else {
	      Log.d(tag, "failed to dequeueInputBuffer buffer");
		  return;
	    }

	    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
	    // Waits up to 5000 microseconds (5 ms) for each output buffer and drains all that are
	    // ready, so decoded output never piles up and stalls the input.
	    int res;
	    while ((res = codec.dequeueOutputBuffer(info, 5000)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
        if (res >= 0) {
	      // The PCM is copied out so the codec buffer can be released straight after. A
	      // stream-mode track.write blocks until the track accepts the data, which paces this
	      // thread.
	      byte[] tempbuffer = new byte[info.size];
	      outputBuffers[res].get( tempbuffer);

	      outputBuffers[res].clear();
		  if (tempbuffer.length > 0) {
            track.write(tempbuffer, 0, tempbuffer.length);
		  }
		  codec.releaseOutputBuffer(res, false);
	    } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
	      // The cached output array has to be refreshed when the codec replaces its buffers.
	      outputBuffers = codec.getOutputBuffers();
	    } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
	      MediaFormat format = codec.getOutputFormat();
	      Log.d(tag, "Output format has changed to " + format);
          // The track rate follows the sample rate the decoder reports.
          track.setPlaybackRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
	    }
	    }

      } catch (IllegalStateException | ArrayIndexOutOfBoundsException | BufferOverflowException e) {
        e.printStackTrace();
      }
	}
	
	/**
	 * Picks the MIME type from mCodecId, builds codec-specific data for ADTS AAC, then creates,
	 * configures and starts the decoder and caches its buffer arrays. Returns 0 on success.
	 * Returns -1 for an unknown id, a non-ADTS first frame, or failed creation or configuration.
	 */
	private int initCodec(byte[] firstFrame) {  
	  byte[] csd = null;
	  try {
        if (mCodecId == 86018) {
	      if (firstFrame[0] != -1 || firstFrame[1] != -15) {
	        Log.e(tag, "Only Support ADTS AAC now " + (int)firstFrame[0] + " " + (int)firstFrame[1]);
		    return -1;
	      }
	      mimeType = "audio/mp4a-latm";
	      // build the AudioSpecificConfig from the ADTS header
	      csd = new byte[2];
	      // profile takes bits 2 to 5 of header byte 2, the ADTS sampling-frequency index. freq
	      // joins the low bit of byte 2 with the top two bits of byte 3, the channel
	      // configuration.
	      int ID = (int)firstFrame[2];
		  int profile = (ID >> 2) & 0xf;
		  int id2 = (int)firstFrame[3];
		  int freq = (ID & 1) << 2 | (id2 >> 6) & 3;
	      // csd-0 packs the object type (ADTS profile field plus one), the frequency index and the
	      // channel configuration. Example: header bytes 0x50 0x80 give profile 4, freq 2, csd
	      // 0x12 0x10, 44100 Hz and 2 channels.
	      csd[0] = (byte) (((((ID >> 6) & 3) + 1) << 3 & 0xf8) + ((profile >> 1) & 7));
	      csd[1] = (byte) (((profile & 1) << 7) + ((freq & 0xf) << 3));
		  final int[] sampleRateArray = {
			  96000, 88200, 64000, 48000,
			  44100, 32000, 24000, 22050,
			  16000, 12000, 11025, 8000, 7350
		  };
		  mSampleRate = sampleRateArray[profile];
		  final int[] channelArray = {
			  0, 1, 2
		  };
		  // A channel configuration above 2 falls outside this table; the exception is caught
		  // below and -1 is returned.
		  mChannel = channelArray[freq];
	    } else if (mCodecId == 86017) { 
	      mimeType = "audio/mpeg";
	    } else if (mCodecId == 65536) {
	      mimeType = "audio/raw";
	    } else {
	      Log.e(tag, "Audio Codec ID Error = " + mCodecId);
		  return -1;
	    }
		
		// On products whose name contains productName, the decoder is chosen by component name
		// instead of by MIME type.
		if (Build.PRODUCT.contains(productName)) {
          codec = MediaCodec.createByCodecName("OMX.google.aac.decoder");
		  Log.d(tag, "Build.Product = " + Build.PRODUCT + " Create Audio MediaCodec by name: OMX.google.aac.decoder");
		} else {
          codec = MediaCodec.createDecoderByType(mimeType);
		  Log.d(tag, "Build.Product = " + Build.PRODUCT + " Create Audio MediaCodec by tyoe: " + mimeType);
		}
	  } catch (ArrayIndexOutOfBoundsException e) {
        Log.e(tag, "ArrayIndexOutOfBoundsException:", e);
        return -1;
	  } catch (Exception e) {
        Log.e(tag, "createDecoderByType:" + mimeType + " Failed", e);
        return -1;
	  }
	 
	  Log.d(tag, "mCodecId = " + mCodecId + " mSampleRate = " + mSampleRate + " mChanel = " + mChannel);
	  // For ids other than ADTS AAC, the rate and channel count come from createAudioTrack's
	  // options or from the field defaults.
	  MediaFormat format = MediaFormat.createAudioFormat(mimeType, mSampleRate, mChannel);
	  if (csd != null) {
		format.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
	  }

	  try {
		// Failure here releases the codec and returns -1, so enqueueFrame retries with the next
		// frame.
		codec.configure(format, null, null, 0);
		codec.start();
	    inputBuffers = codec.getInputBuffers();
	    outputBuffers = codec.getOutputBuffers();
	  } catch (Exception e) {
		e.printStackTrace();
		codec.release();
		codec = null;
		return -1;
	  }

	  Log.d(tag, "Audio MediaCodec Create OK " + codec);
      return 0;
	}
	
	/**
	 * Span between the oldest and newest queued timestamps; for example, frames at 1000 and 3500
	 * give 2500, and a single frame gives 0. Callers already holding lock can enter again, because
	 * the monitor is reentrant.
	 */
	private int getBufferedDuration() {
	  synchronized (lock) {
        if (frames.size() == 0) {
          return 0;
        }
        AudioFrame firstFrame = frames.get(0);
        AudioFrame lastFrame = frames.get(frames.size() - 1);
        return lastFrame.timestamp - firstFrame.timestamp;
	  }
	}
	
	/**
	 * Posts the first loop message; from then on the loop re-posts itself.
	 */
	int start() {
	    mStopped = 0;
		handler.sendEmptyMessage(10000);
		return 0;
	}
	
	/**
	 * A muted value of 1 sets the track volume to 0, and any other value sets it to 1. Nothing
	 * happens before the track exists, and the result is always 0.
	 */
	int setMuted(int muted) {
	    synchronized (lock) {
            if (audioTrack != null) {
                if (muted == 1) {
                    setTrackVolume(audioTrack, 0);
                } else {
                    setTrackVolume(audioTrack, 1);
                }
            }
			return 0;
	    }
	}
	
	void setBufferListener(MediaPlayer.OnBufferListener listener) {
		bufferListener = listener;
	}
	
	/**
	 * Parses options such as codec_id:86018,samplerate:44100,channel:2. Keys match by substring, a
	 * samplerate of 0 keeps the current rate, and channel 2 selects stereo while any other value
	 * selects mono.
	 */
	void createAudioTrack(byte[] data) {
	  String myString = new String(data);
      String[] optionsArray = myString.split(",");
      int audioTrackChannel = AudioFormat.CHANNEL_OUT_MONO;
      int audioTrackPlayModel = AudioTrack.MODE_STREAM;
      for (String item : optionsArray) {
        String[] kv = item.split(":");
        if (kv[0].contains("codec_id")) {
          mCodecId = Integer.parseInt(kv[1]);
        } 
        if (kv[0].contains("samplerate")) {
          int value = Integer.parseInt(kv[1]);
          if (value != 0) {
            mSampleRate = value;
          }
        } 
        if (kv[0].contains("channel")) {
          mChannel = Integer.parseInt(kv[1]);
		  if (mChannel == 2) {
			audioTrackChannel = AudioFormat.CHANNEL_OUT_STEREO;
		  } else {
			audioTrackChannel = AudioFormat.CHANNEL_OUT_MONO;
		  }
        } 
	  }
	  Log.d(tag, "Create Audio Track mSampleRate = " + mSampleRate + " mChannel = " + mChannel + " bit = " + audioFormat);

      // Twice the platform minimum, then five times that for id 86017: a 4000-byte minimum becomes
      // 8000, then 40000.
      int audioBufferSize = AudioTrack.getMinBufferSize(mSampleRate, audioTrackChannel, audioFormat) * 2;
      if (mCodecId == 86017) {
        audioBufferSize = audioBufferSize * 90/18;
	  }
	  // Assigned under lock because decodeFrame and stop read the track there.
	  synchronized (lock) {
	    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 
	        mSampleRate, audioTrackChannel,
		    audioFormat, audioBufferSize, audioTrackPlayModel);
	    audioTrack.play();
	  }
	  Log.d(tag, "mAudioTrack = " + audioTrack + " audioBufferSize = " + audioBufferSize);
	}
	
	void enqueueFrame(byte[] data, int timestamp) {
	  synchronized (lock) {
        // The first frame configures the codec. If that fails, the frame is dropped and the next
        // call tries again.
        if (mInitialized == 0) {
	      if (initCodec(data) == -1) {
	        return;
          }
	      mInitialized = 1;
        }
		AudioFrame frame = new AudioFrame(data, timestamp);
		if (mStartPlaybackPosition == -1) {
          mStartPlaybackPosition = timestamp;
        }
		frames.add(frame);

		if (mLivingStream == 0) {
          // Non-live streams block the producer while more than 5 seconds are queued; each timed
          // wait releases lock so the decoder can drain.
          while (getBufferedDuration() > maxBufferMs){ // block when buffer full
		    try {
              lock.wait(5);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
		  }
		} else {
		  // Live streams never block. Beyond 50 seconds the whole queue is discarded; beyond 5
		  // seconds the track plays 5% fast (16000 becomes 16800); below 1 second it returns to
		  // the normal rate. Between 1 and 5 seconds the rate is left unchanged.
		  if (getBufferedDuration() > maxBufferMs * 10) {
            Log.d(tag, "Living Stream buffer too big " + getBufferedDuration() + "ms, drop the buffer");
		    frames.clear();
		    return;
		  }
		  if (getBufferedDuration() > maxBufferMs) {
		    if (playbackRate != mSampleRate * 21/20) {
              playbackRate = mSampleRate * 21/20;
              if(audioTrack != null) {
                audioTrack.setPlaybackRate(playbackRate);
              }
              Log.d(tag, "Living Stream buffer a little big " + getBufferedDuration() + "ms, set audio samplerate to " + playbackRate);
		    }
		  }else if (getBufferedDuration() < minBufferMs) {
		    if (playbackRate != mSampleRate) {
              playbackRate = mSampleRate;
              if(audioTrack != null) {
                audioTrack.setPlaybackRate(playbackRate);
              }
              Log.d(tag, "Living Stream buffer " + getBufferedDuration() + "ms, set audio samplerate to " + playbackRate);
		    }
		  }
		}
		// While rebuffering, more than minBufferMs queued ends it and wakes the decoder. Otherwise
		// progress is reported; for example, 400 ms queued gives 40 percent.
		if (mBuffering == 1) {
          if (getBufferedDuration() > minBufferMs) {
            mBuffering = 0;
	        lock.notify();
		    if (bufferListener != null) {
		      bufferListener.onBuffeing(1, 0, 0);
		    }
          } else {
		    if (bufferListener != null) {
              int percent = getBufferedDuration()*100/minBufferMs;
  	          if (percent > 100) {
			    percent = 100;
	          }
 		      bufferListener.onBuffeing(0, percent, 0);
		    }
          }
        }
	  }
	}

	/**
	 * Drops the queued frames and defers the codec flush to the decoder thread; getPosition
	 * returns -1 until the next frame is dequeued.
	 */
	void flush() {
	    synchronized (lock) {
            frames.clear();
            lock.notify();
            mFlushPending = 1;
            mCachedPosition = -1;
            mStartPlaybackPosition = -1;
	    }
	}
	void pause() {
	    synchronized (lock) {
            if(mPause == 0) {
              mPause = 1;
              // The notify wakes a decoder parked on an empty queue so it sees the pause.
              lock.notify();
            }
	    }
	}
	void resume() {
	    synchronized (lock) {
            if(mPause == 1) {
                mPause = 0;
                lock.notify();
            }
	    }
	}
	boolean isPlaying() {
	    synchronized (lock) {
            return mPause == 0;
	    }
	}
	/**
	 * Extrapolates from the last dequeued frame by elapsed wall-clock time; for example, timestamp
	 * 2000 taken 300 ms ago gives 2300. While paused, returns the last computed value. Reads the
	 * fields without lock.
	 */
	int getPosition() {
	    if (mCachedPosition == -1) {
          return -1;
        }
	    if (mPause == 1) {
          return mMediaPosition;
        }
	    long duration = System.currentTimeMillis() - mMediaPositionStamp;
        mMediaPosition = (int)( (long) mCachedPosition + duration);
        
	    return mMediaPosition;
	}
	/**
	 * Timestamp of the last dequeued frame minus that of the first enqueued frame; after flush
	 * both are -1, giving 0.
	 */
	int getPlayedDuration() {
	  Log.d(tag, "mStartPlaybackPosition = " + mStartPlaybackPosition + " mCurrentMediaPosition = " + mCachedPosition);
	  return (int)(mCachedPosition - mStartPlaybackPosition);
	}
 	
	/**
	 * mStopped keeps the loop from waiting on an empty queue, and removing the pending message and
	 * quitting the looper end it. Codec and track are then released. Any exception is printed, and
	 * 0 is still returned.
	 */
	int stop() {
	  try {
	    synchronized (lock) {
		  mPause = 0;
          mStopped = 1;
		  Log.d(tag, "stop call mStopped = " + mStopped);
		  frames.clear();
          lock.notify();
          handler.removeMessages(10000);
		  handlerThread.quit();
          if (codec != null) {
            codec.stop();
            codec.release();
          }
		  if(audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
		    audioTrack = null;
		  }
        }
	  } catch(Exception e) {
        e.printStackTrace();
      }

      return 0;
	}
	
	/**
	 * Reports buffering finished only when the queue is empty; frames is read without lock.
	 */
	void checkBuffering() {
	  if(bufferListener != null) {
	    if (frames.isEmpty()) {
          bufferListener.onBuffeing(1, 0, 0);
        }
	  }
	}
	
	/**
	 * Blocks the caller in 10 ms slices until rebuffering ends, playback stops or the queue is
	 * empty.
	 */
	void waitForBuffering() {
	  synchronized (lock) {
          while(mBuffering == 1 && mStopped == 0 && !frames.isEmpty()) {
            try {
              lock.wait(10);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
	    }
	}
	/**
	 * Switches enqueueFrame from blocking to rate adjustment and dropping; nothing in the class
	 * resets it.
	 */
	int setLiveStream() {
      mLivingStream = 1;
      return 0;
	}
}
