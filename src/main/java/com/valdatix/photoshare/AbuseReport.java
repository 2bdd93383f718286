package com.valdatix.photoshare;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("AbuseReport")
public class AbuseReport extends ParseObject {
}
