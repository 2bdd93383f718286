package com.valdatix.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName(Constants.PARSE_PHOTO)
public class Photo extends ParseObject {
}
