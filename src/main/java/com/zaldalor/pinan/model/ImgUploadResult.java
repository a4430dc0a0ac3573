package com.zaldalor.pinan.model;

import java.io.Serializable;

public class ImgUploadResult implements Serializable {

	public String localFileName;//本地文件全路径+名称
	public String filePath;//后台存储的图片文件名称
	/**
	 * Only 1 means success; the default 0 reads as failure.
	 */
	public int status;//上传结果 成功或失败 1：成功
	
	
}
