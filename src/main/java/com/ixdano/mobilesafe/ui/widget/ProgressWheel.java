/*
 * Circular progress view that draws a filled inner circle, a rim ring, a bar arc and centered text
 * inside a square area. Sizes and colors start as defaults and are overridden by layout
 * attributes. onMeasure makes the view square, and onSizeChanged computes the rectangles and
 * copies the fields into the paints that onDraw uses. progress is in degrees and is read in one of
 * two modes chosen by isSpinning; setProgress, spin and stopSpinning switch modes and message
 * spinHandler.
 */
package com.ixdano.mobilesafe.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.ixdano.phoneguard.R;

public class ProgressWheel extends View { 
  
  /**
   * These fields replace View padding. The overridden getters return them, so onMeasure and
   * calculateBounds read these values and not padding set through the base class.
   */
  private int mPaddingTop = 5;
  private int mPaddingBottom = 5;
  private int mPaddingLeft = 5;
  private int mPaddingRight = 5;

  private int mLayoutWidth = 0;
  private int mLayoutHeight = 0;

  private int mRadius = 100;
  private int mCircleRadius = 80;
  private int mBarLength = 60;
  private int mBarWidth = 20;
  private int mRimWidth = 20;
  private int mTextSize = 20;
  
  private int mBarColor = 0xAA000000;
  private int mContourColor = 0xAA000000;
  private float mContourSize = 0.0f;
  private int mCircleColor = 0x00000000;
  private int mRimColor = 0xAADDDDDD;
  private int mTextColor = 0xFF000000;

  private Paint mBarPaint = new Paint();
  private Paint mCircleColorPaint = new Paint();
  private Paint mRimPaint = new Paint();
  private Paint mTextPaint = new Paint();
  private Paint mContourPaint = new Paint();

  private RectF mRectBounds = new RectF();
  private RectF mCircleBounds = new RectF();
  private RectF mCircleOuterContour = new RectF();
  private RectF mCircleInnerContour = new RectF();

  /**
   * Package-private, like progress and isSpinning, so other classes in this package can read and
   * change them directly.
   */
  int spinSpeed = 2;
  int delayMillis = 0;

  /**
   * Built with this view. setProgress and spin send it empty message 0, and stopSpinning removes
   * any pending message 0.
   */
  Handler spinHandler = new ProgressWheelHandler(this);

  // 默认的进度
  int progress = 0;

  /**
   * When true, onDraw uses progress as the start angle of a fixed-length bar; when false, as the
   * sweep angle from the top.
   */
  boolean isSpinning = false;

  private String text = "";
  /**
   * One entry per line of text, split on newlines by setText. It is empty by default, so nothing
   * is drawn until text is set.
   */
  private String[] splitText = {};

  @Override
  public int getPaddingTop() {
    return mPaddingTop;
  }

  public void setPaddingTop(int paddingTop) {
    mPaddingTop = paddingTop;
  }

  @Override
  public int getPaddingBottom() {
    return mPaddingBottom;
  }

  public void setPaddingBottom(int paddingBottom) {
    mPaddingBottom = paddingBottom;
  }

  @Override
  public int getPaddingLeft() {
    return mPaddingLeft;
  }

  public void setPaddingLeft(int paddingLeft) {
    mPaddingLeft = paddingLeft;
  }

  @Override
  public int getPaddingRight() {
    return mPaddingRight;
  }

  public void setPaddingRight(int paddingRight) {
    mPaddingRight = paddingRight;
  }

  public int getCircleRadius() {
    return mCircleRadius;
  }

  public void setCircleRadius(int circleRadius) {
    mCircleRadius = circleRadius;
  }

  public int getBarLength() {
    return mBarLength;
  }

  public void setBarLength(int barLength) {
    mBarLength = barLength;
  }

  public int getBarColor() {
    return mBarColor;
  }

  public void setBarColor(int barColor) {
    mBarColor = barColor;
  }

  public int getRimColor() {
    return mRimColor;
  }

  public void setRimColor(int rimColor) {
    mRimColor = rimColor;
  }

  public Shader getRimShader() {
    return mRimPaint.getShader();
  }

  public void setRimShader(Shader shader) {
    this.mRimPaint.setShader(shader);
  }

  public int getCircleColor() {
    return mCircleColor;
  }

  public void setCircleColor(int circleColor) {
    mCircleColor = circleColor;
  }

  public int getBarWidth() {
    return mBarWidth;
  }

  public void setBarWidth(int barWidth) {
    mBarWidth = barWidth;
  }

  public int getRimWidth() {
    return mRimWidth;
  }

  public void setRimWidth(int rimWidth) {
    mRimWidth = rimWidth;
  }

  public int getSpinSpeed() {
    return spinSpeed;
  }

  public void setSpinSpeed(int spinSpeed) {
    this.spinSpeed = spinSpeed;
  }

  public int getDelayMillis() {
    return delayMillis;
  }

  public void setDelayMillis(int delayMillis) {
    this.delayMillis = delayMillis;
  }

  public int getTextSize() {
    return mTextSize;
  }

  public void setTextSize(int textSize) {
    this.mTextSize = textSize;
  }

  public int getTextColor() {
    return mTextColor;
  }

  public void setTextColor(int textColor) {
    this.mTextColor = textColor;
  }

  public ProgressWheel(Context context, AttributeSet attrs) {
    super(context, attrs);

    // readAttributes recycles this array, so it must not be used after that call.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
    readAttributes(a);
  }

  private void setupPaints() {
    // Setting the bar colorer
    mBarPaint.setColor(mBarColor);
    mBarPaint.setAntiAlias(true);
    mBarPaint.setStyle(Style.STROKE);
    mBarPaint.setStrokeWidth(mBarWidth);

    // Setting the rim color
    mRimPaint.setColor(mRimColor);
    mRimPaint.setAntiAlias(true);
    mRimPaint.setStyle(Style.STROKE);
    mRimPaint.setStrokeWidth(mRimWidth);

    // Setting the circle colorer
    mCircleColorPaint.setColor(mCircleColor);
    mCircleColorPaint.setAntiAlias(true);
    mCircleColorPaint.setStyle(Style.FILL);

    // Setting the text paint
    mTextPaint.setColor(mTextColor);
    mTextPaint.setStyle(Style.FILL);
    mTextPaint.setAntiAlias(true);
    mTextPaint.setTextSize(mTextSize);
    
    // Setting the contour paint
    mContourPaint.setColor(mContourColor);
    mContourPaint.setAntiAlias(true);
    mContourPaint.setStyle(Style.STROKE);
    mContourPaint.setStrokeWidth(mContourSize);
  }

  /**
   * Each getter falls back to the current field value, so a missing attribute keeps the default.
   * Dimensions are truncated to int, except the contour size. A negative delay is clamped to 0.
   */
  private void readAttributes(TypedArray attributes) {
    // Sets the values of the colorer, according to the ones in the layout
    mBarWidth = (int) attributes.getDimension(R.styleable.ProgressWheel_barWidth, mBarWidth);
    mRimWidth = (int) attributes.getDimension(R.styleable.ProgressWheel_rimWidth, mRimWidth);
    spinSpeed = (int) attributes.getDimension(R.styleable.ProgressWheel_spinSpeed, spinSpeed);
    delayMillis = attributes.getInteger(R.styleable.ProgressWheel_delayMillis, delayMillis);

    if (delayMillis < 0) {
      delayMillis = 0;
    }

    mBarColor = attributes.getColor(R.styleable.ProgressWheel_barColor, mBarColor);
    mBarLength = (int) attributes.getDimension(R.styleable.ProgressWheel_barLength, mBarLength);
    mTextSize = (int) attributes.getDimension(R.styleable.ProgressWheel_textSize, mTextSize);
    mTextColor = attributes.getColor(R.styleable.ProgressWheel_textColor, mTextColor);

    if (attributes.hasValue(R.styleable.ProgressWheel_text)) {
      setText(attributes.getString(R.styleable.ProgressWheel_text));
    }

    mRimColor = attributes.getColor(R.styleable.ProgressWheel_rimColor, mRimColor);
    mCircleColor = attributes.getColor(R.styleable.ProgressWheel_circleColor, mCircleColor);
    mContourColor = attributes.getColor(R.styleable.ProgressWheel_contourColor, mContourColor);
    mContourSize = attributes.getDimension(R.styleable.ProgressWheel_contourSize, mContourSize);
    // Recycle
    attributes.recycle();
  }

  /**
   * Example with a 300 by 200 layout and default widths. sizeToUse is 200, xOffset is 100 and
   * yOffset is 0, so left and right padding each grow by 50 to 55. mCircleBounds then runs from 75
   * to 225 across and from 25 to 175 down, a 150 pixel square centered in the view.
   */
  private void calculateBounds() {
    int sizeToUse = Math.min(mLayoutWidth, mLayoutHeight); // 选择最小的尺寸 使视图正好能容纳所有
    int xOffset = mLayoutWidth - sizeToUse; // x突出的部分
    int yOffset = mLayoutHeight - sizeToUse; // y突出的部分

 // 考虑到余数 重新计算paddings(which 应该都是整数
    mPaddingTop = this.getPaddingTop() + (yOffset / 2);
    mPaddingBottom = this.getPaddingBottom() + (yOffset / 2);
    mPaddingLeft = this.getPaddingLeft() + (xOffset / 2);
    mPaddingRight = this.getPaddingRight() + (xOffset / 2);

    int width = getWidth(); // 重新得到宽度和高度
    int height = getHeight();

    
    mRectBounds = new RectF(mPaddingLeft, mPaddingTop, width - mPaddingRight,
            height - mPaddingBottom);

    mCircleBounds = new RectF(mPaddingLeft + mBarWidth, mPaddingTop + mBarWidth, width
            - mPaddingRight - mBarWidth, height - mPaddingBottom - mBarWidth);
    
    // The contour rectangles sit half the rim width plus half the contour width inside and outside
    // the circle bounds. With rim 20 and contour 0, they are inset and outset by 10.
    mCircleInnerContour = new RectF(mCircleBounds.left + (mRimWidth/2.0f) + (mContourSize/2.0f), mCircleBounds.top + (mRimWidth/2.0f) + (mContourSize/2.0f), 
                                    mCircleBounds.right - (mRimWidth/2.0f) - (mContourSize/2.0f), mCircleBounds.bottom - (mRimWidth/2.0f) - (mContourSize/2.0f));
    
    mCircleOuterContour = new RectF(mCircleBounds.left - (mRimWidth/2.0f) - (mContourSize/2.0f), mCircleBounds.top - (mRimWidth/2.0f) - (mContourSize/2.0f), 
                                    mCircleBounds.right + (mRimWidth/2.0f) + (mContourSize/2.0f), mCircleBounds.bottom + (mRimWidth/2.0f) + (mContourSize/2.0f));

    // Integer division. With the example above, (300 - 55 - 20) / 2 gives 112, and mCircleRadius
    // becomes 112 - 20 + 1 = 93.
    mRadius = ((width - mPaddingRight - mBarWidth) / 2);
    mCircleRadius = mRadius - mBarWidth + 1;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The fill and the rim below both use start 360 with sweep 360, a full circle on
    // mCircleBounds, and the bar is drawn over them.
    super.onDraw(canvas);

    // Draw the inner circle
    canvas.drawArc(mCircleBounds, 360, 360, false, mCircleColorPaint);

    // Draw the rim
    canvas.drawArc(mCircleBounds, 360, 360, false, mRimPaint);

    // Draw the bar
    if (isSpinning) {
      // Android measures angles clockwise from three o'clock, so -90 is twelve o'clock. With
      // progress 90, the spinning bar starts at three o'clock and spans mBarLength degrees.
      canvas.drawArc(mCircleBounds, progress - 90, mBarLength, false, mBarPaint);
    } else {
      // When not spinning, progress is the sweep from twelve o'clock: 90 fills a quarter up to
      // three o'clock, and 360 closes the ring.
      canvas.drawArc(mCircleBounds, -90, progress, false, mBarPaint);
    }

    // ascent is negative, so this is the full line height. Subtracting descent from half of it
    // places the baseline so the text box is vertically centered. For example, ascent -20 and
    // descent 5 give a height of 25 and an offset of 7.5.
    float textHeight = mTextPaint.descent() - mTextPaint.ascent();
    float verticalTextOffset = (textHeight / 2) - mTextPaint.descent();

    for (String line : splitText) {
      float horizontalTextOffset = mTextPaint.measureText(line) / 2;
      canvas.drawText(line, this.getWidth() / 2 - horizontalTextOffset,
          this.getHeight() / 2 + verticalTextOffset, mTextPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    // 保持高度和宽度相同
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    
    
    
    int widthWithoutPadding = width - getPaddingLeft() - getPaddingRight();
    int heightWithoutPadding = height - getPaddingTop() - getPaddingBottom();
    
    int size = 0;

    // Uses the smaller inner side. Measured at 300 by 200 with padding 5, the inner area is 290 by
    // 190, so size is 190 and the view reports 200 by 200.
    size = widthWithoutPadding > heightWithoutPadding ? heightWithoutPadding : widthWithoutPadding;

    setMeasuredDimension(size + getPaddingLeft() + getPaddingRight(), size + getPaddingTop() + getPaddingBottom());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // 分配宽高
    mLayoutWidth = w;
    mLayoutHeight = h;

    // Bounds are computed before the paints are set up and the view is redrawn. Color and width
    // setters reach the paints only through this setupPaints call, while setRimShader writes the
    // rim paint directly.
    calculateBounds();
    setupPaints();
    invalidate();
  }

  public int getProgress() {
    return progress;
  }

  /**
   * Leaves spin mode and sets the sweep angle. No invalidate is called here; the update goes out
   * as message 0 to spinHandler.
   */
  public void setProgress(int i) {
    isSpinning = false;
    progress = i;
    spinHandler.sendEmptyMessage(0);
  }

  public void setText(String text) {
    this.text = text;
    splitText = this.text.split("\n");
  }

  public void startSpinning() {
    spin();
  }

  public void spin() {
    isSpinning = true;
    spinHandler.sendEmptyMessage(0);
  }

  public void stopSpinning() {
    isSpinning = false;
    progress = 0;
    // Drops any queued message 0, then redraws with a zero sweep from the top.
    spinHandler.removeMessages(0);
    invalidate();
  }

  public void setProgress(int i, boolean animate) {
    setProgress(i);
  }
}
