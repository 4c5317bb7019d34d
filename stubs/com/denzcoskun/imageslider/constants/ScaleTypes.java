// Stand-in for ImageSlider's ScaleTypes: the slide scale types the app uses.
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    CENTER_INSIDE
}
