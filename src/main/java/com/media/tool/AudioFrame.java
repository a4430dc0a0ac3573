/*
 * Holds one compressed audio frame, its timestamp and a key-frame flag, as queued by the audio
 * player.
 */
package com.media.tool;

final class AudioFrame{
  byte[] data; 
  int timestamp;
  boolean keyFrame = false;
  AudioFrame(byte []data, int timestamp)
  {
	this.data = data;
	this.timestamp = timestamp;
  }
  AudioFrame(byte []data, int timestamp, boolean keyFrame)
  {
	this.data = data;
	this.timestamp = timestamp;
	this.keyFrame = keyFrame;
  }
}
