// Stand-in for the BlurView rendering library (eightbitlab.com.blurview), which no registry here
// serves. Rendering is the device's part: this view lays out its children and draws no blur.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setupWith(target: BlurTarget, algorithm: RenderScriptBlur, scaleFactor: Float, applyNoise: Boolean): BlurView = this

    fun setBlurRadius(radius: Float): BlurView = this
}
