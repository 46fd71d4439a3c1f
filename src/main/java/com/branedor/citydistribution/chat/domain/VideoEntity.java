/*
 * Mutable holder with public fields describing one video's id, path, title, size and duration.
 */
package com.branedor.citydistribution.chat.domain;

public class VideoEntity {
	   
	 public int ID; 

	 public String filePath;//文件路径
	 
	 public String title;

	 public int size;//文件的大小

	 public int duration;//时长

}
