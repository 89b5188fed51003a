/*
 * Draws a speed gauge: a 270 degree dial that starts at 135 degrees, with seven labelled outer
 * ticks, thirty inner ticks, two arcs, a progress band, a red needle and the current speed with
 * its unit in the middle. setInternetSpeed formats the text, turns the speed into a sweep angle in
 * computeTargetArc, then steps progress up to that angle and requests redraws. onDraw builds every
 * paint again, so colours changed during one frame start over on the next. The drawing helpers
 * share the canvas matrix and save stack, so drawDial's call order matters: drawInnerTicks relies
 * on the state drawOuterTicks leaves.
 */
package com.melnovio.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class ViewSpeed extends View {

	private Paint outerCirclePaint;//外层圆圈
    private Paint innerCirclePaint;//内层圆圈
    private Paint progressArcPaint;//外层进度圈
    private Paint outerTickPaint;
    private Paint innerTickPaint;
    private Paint outSpeedPaint;
    private Paint centerPaint,speedPaint;
    private Paint centerBPaint,centerSPaint;
    private Paint arrowsPaint;

    private int width;//控件宽度
    private int height;//控件高度
    private int radius;//大圆半径

    private int bWidth=3;//外层大圆细的宽度
    private int innerTickLength=20;//内层刻度的长度
    private int outerTickLength=40;//外层刻度的长度
    /**
     * Seven outer ticks 45 degrees apart span the full 270 degree dial, from 135 to 405 degrees.
     */
    private int degree=45;//外层刻度之间的角度
    /**
     * The thirty inner ticks sit 9 degrees apart starting at 135 degrees, and progress / 9 + 1 of
     * them turn green.
     */
    private int sdegree=9;//内层刻度之间的角度

    private int centerSize=80;//中间字体的大小

    /**
     * Entry i is drawn beside the i-th outer tick, so each 45 degree step of progress moves one
     * label along.
     */
    private  String[] outSpeed={"0","256k","512k","1M","5M","10M","20M"};//外面的字体显示的值
    private  String   centerSpeed="0";//中间显示的速度
    private  String   speedUnit="m/s";//速度的单位

    /**
     * Read as bytes per second: computeTargetArc and calcSpeedNumber divide it by 1024 for kb/s.
     */
    private long           internetSpeed=0;

    /**
     * Segment number from 0 to 7, set by computeTargetArc alongside targetArc.
     */
    private int            blacknum=0;
	/**
	 * Sweep angle from 0 to 270 that updateProgress counts up to.
	 */
	private int            targetArc=0;
    /**
     * Current sweep in degrees. The arcs, the needle angle and the green tick counts all read it.
     */
    private int             progress=0;
    /**
     * Number of outer ticks drawn green, from 0 to 7, counted from the zero label.
     */
    private int progressnum;


	public ViewSpeed(Context context) {
		super(context, null);
	}

	public ViewSpeed(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public ViewSpeed(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	/*绘制*/
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//首先 计算 控件的宽度,将宽高数据传入值来，
		width = getWidth() - bWidth*2;
		height = getHeight() - bWidth*2;
		// The dial is sized from the width alone. For a 400 pixel wide view, width is 394 and
		// radius is 197, and drawDial's translate by 3 + 197 puts the origin at x = 200.
		radius=width / 2;

        /*外层进度圈*/
        progressArcPaint = new Paint();
        progressArcPaint.setColor(Color.parseColor("#067E86"));
        progressArcPaint.setAntiAlias(true);//抗锯齿
        // A stroke of 17 pixels, matched to the band drawChangArc fills.
        progressArcPaint.setStrokeWidth(innerTickLength - bWidth);//粗细
        progressArcPaint.setStyle(Paint.Style.STROKE);//空心

		/*外层圆圈*/
		outerCirclePaint = new Paint();
		// Built again in each onDraw, so the green that drawBArc sets after the base arc lasts
		// only for that frame. The same holds for the inner circle and tick paints.
		outerCirclePaint.setColor(Color.parseColor("#408abf"));
		outerCirclePaint.setAntiAlias(true);//抗锯齿
		outerCirclePaint.setStrokeWidth(bWidth);//粗细
		outerCirclePaint.setStyle(Paint.Style.STROKE);//空心
        /*内层圆圈*/
        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(Color.parseColor("#408abf"));
        innerCirclePaint.setAntiAlias(true);//抗锯齿
        innerCirclePaint.setStrokeWidth(bWidth);//粗细
        innerCirclePaint.setStyle(Paint.Style.STROKE);//空心

        /*外层刻度*/
        outerTickPaint=new Paint();
        outerTickPaint.setColor(Color.parseColor("#408abf"));
        outerTickPaint.setStyle(Paint.Style.STROKE);//空心
        outerTickPaint.setStrokeWidth(bWidth);//设置宽度
        outerTickPaint.setAntiAlias(true);


        /*内层刻度*/
        innerTickPaint=new Paint();
        innerTickPaint.setColor(Color.parseColor("#408abf"));
        innerTickPaint.setStyle(Paint.Style.STROKE);//空心
        innerTickPaint.setStrokeWidth(bWidth);//设置宽度
        innerTickPaint.setAntiAlias(true);

        /*中心的圆*/
        centerBPaint=new Paint();
        centerBPaint.setColor(Color.parseColor("#4C81AF"));
        centerBPaint.setAntiAlias(true);//抗锯齿
        centerBPaint.setStrokeWidth(30);//粗细
        centerBPaint.setStyle(Paint.Style.FILL);//实心

        /*中心红色的圆*/
        centerSPaint=new Paint();
        centerSPaint.setColor(Color.parseColor("#FA565B"));
        centerSPaint.setAntiAlias(true);//抗锯齿
        centerSPaint.setStrokeWidth(20);//粗细
        centerSPaint.setStyle(Paint.Style.FILL);//实心

        /*指针*/
        arrowsPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowsPaint.setColor(Color.parseColor("#FA565B"));
        arrowsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arrowsPaint.setAntiAlias(true);

        /*外面的字*/
        outSpeedPaint =new Paint();
        outSpeedPaint.setColor(Color.WHITE);//设置颜色
        outSpeedPaint.setStrokeWidth(0);//设置宽度
        outSpeedPaint.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
        outSpeedPaint.setTextSize(20);

        /*中间的字*/
        centerPaint =new Paint();
        centerPaint.setColor(Color.parseColor("#99d250"));
        centerPaint.setStrokeWidth(0);//设置宽度
        centerPaint.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
        centerPaint.setTextSize(centerSize);

        speedPaint =new Paint();
        speedPaint.setColor(Color.parseColor("#99d250"));
        speedPaint.setStrokeWidth(0);//设置宽度
        speedPaint.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体
        speedPaint.setTextSize(30);

		drawDial(canvas, radius);
	}

	/**
	 * Everything after the translate is drawn around the view centre. The needle comes after the
	 * centre discs so it lies over them, and the progress band and ticks come after the arcs so
	 * they lie on top.
	 */
	private void drawDial(Canvas canvas, int radius) {
        /*移动到控件的中心*/
		canvas.translate(bWidth + radius, bWidth + radius);
        /*外层Arc*/
        drawBArc(canvas, radius);
        /*内层Arc*/
		drawsArc(canvas,radius-innerTickLength);
        /*绘制刻度上的速度和中间的速度*/
        drawFont(canvas, radius);
        /*中心的两个大小不同的圆*/
        drawCenterBigCircle(canvas,radius);
		drawCenterSmallCircle(canvas, radius);
		/*绘制红色的指针*/
        drawPoint(canvas, radius);

		/*外面的进度圈*/
		drawChangArc(canvas,radius);

        /*绘制外层的刻度*/
		drawOuterTicks(canvas, radius);
        /*绘制内层的刻度*/
        drawInnerTicks(canvas, radius);

	}

	/*外面的进度圈*/
	private void drawChangArc(Canvas canvas, int radius) {
		// Each edge is inset by innerTickLength / 2 + bWidth / 4 = 10 + 0 with integer division. The
		// 17-wide stroke then fills the band between the outer circle and the inner circle at
		// radius - innerTickLength.
		RectF rectFProgress= new RectF(-radius+innerTickLength/2+bWidth / 4,-radius+innerTickLength/2+bWidth/4,radius-innerTickLength/2-bWidth/4, radius-innerTickLength/2-bWidth/4);
		canvas.drawArc(rectFProgress,135,progress,false,progressArcPaint);
	}

	/*绘制字体*/
    private void drawFont(Canvas canvas, int radius) {
        // The width of "256k" is used to centre the "1M" label at the top of the dial.
        float outSpeedfontL=outSpeedPaint.measureText(outSpeed[1]);//"256k"的长度
		/*0速度处*/
		canvas.drawText(outSpeed[0], -(int) (Math.sin(Math.toRadians(degree)) * (radius -outerTickLength * 3)), (int) (Math.sin(Math.toRadians(degree)) * (radius -outerTickLength * 3)), outSpeedPaint);
		/*256k速度处*/
		canvas.drawText(outSpeed[1], -(radius -outerTickLength * 3)-outerTickLength*2, 10, outSpeedPaint);

		canvas.drawText(outSpeed[2], -(int) (Math.sin(Math.toRadians(degree)) * (radius-outerTickLength*3)), -(int) (Math.sin(Math.toRadians(degree)) * (radius -outerTickLength * 3))+outerTickLength, outSpeedPaint);

		canvas.drawText(outSpeed[3], 0-(outSpeedfontL/2),-(radius-outerTickLength*3), outSpeedPaint);

        canvas.drawText(outSpeed[4], (int) (Math.sin(Math.toRadians(degree)) * (radius-outerTickLength*3))-outerTickLength, -(int) (Math.sin(Math.toRadians(degree)) * (radius -outerTickLength * 3))+outerTickLength, outSpeedPaint);

		canvas.drawText(outSpeed[5], radius-outerTickLength*3, 10, outSpeedPaint);
        canvas.drawText(outSpeed[6],  (int) (Math.sin(Math.toRadians(degree)) * (radius-outerTickLength*3)), (int) ((radius-outerTickLength*3) * Math.sin(Math.toRadians(degree))), outSpeedPaint);
		/*中间的字*/
        float centerfontL= centerPaint.measureText(centerSpeed);//中间速度的长度
        // The speed baseline sits radius - 80 below the centre, and the unit sits a further
        // centerSize / 2 = 40 below it. With radius 197 these are 117 and 157.
        canvas.drawText(centerSpeed,-centerfontL/2,radius-outerTickLength*3+outerTickLength,centerPaint);

        float speedfontL= speedPaint.measureText(speedUnit);//单位的长度
        canvas.drawText(speedUnit,-speedfontL/2,radius-outerTickLength*3 + outerTickLength + centerSize / 2,speedPaint);
	}
/*绘制红色的指针*/
	private void drawPoint(Canvas canvas, int radius)  {
        // The needle is a thin quadrilateral from a 20 pixel base at the centre to a tip at radius
        // - 80, pointing along negative x, at 180 degrees.
        Path path = new Path();
        path.moveTo(10, -10);
        path.lineTo(10,10);
        path.lineTo(-radius+outerTickLength*2,2);
        path.lineTo(-radius+outerTickLength*2, -2);
        path.close();

        canvas.save();
        // Subtracting 45 aligns the needle with the dial. At progress 0 it turns from 180 to 135
        // degrees, the "0" label, and at 270 it turns to 405, which is 45 degrees, the last label.
        canvas.rotate(progress-45);

        canvas.drawPath(path, arrowsPaint);
        canvas.restore();
	}
/*绘制小的圆*/
	private void drawCenterSmallCircle(Canvas canvas, int radius) {
        RectF bRect=new RectF(-20,-20,20,20);
        canvas.drawArc(bRect,0,360,false, centerSPaint);
        // This save is not restored here. Together with the one in drawCenterBigCircle, it leaves
        // entries below the one drawOuterTicks pushes, so the restore in drawInnerTicks pops only
        // that last entry.
        canvas.save();
    }
/*绘制大的圆*/
	private void drawCenterBigCircle(Canvas canvas, int radius) {
        RectF bRect=new RectF(-30,-30,30,30);
        canvas.drawArc(bRect,0,360,false, centerBPaint);
        canvas.save();
    }
/*绘制内层的刻度*/
	private void drawInnerTicks(Canvas canvas, int radius) {
		int c=0;
        canvas.restore();
        canvas.save();
        canvas.rotate(135);
        // After drawOuterTicks, the restore above pops its save and returns to the centred,
        // unrotated canvas. Thirty ticks 9 degrees apart then start at 135 degrees.
        for (int i = 0; i < 30; i++) {
            canvas.drawLine(radius, 0,radius-innerTickLength,0,innerTickPaint);
            canvas.rotate(sdegree);
        }
        canvas.save();
        canvas.restore();
        // Both branches give progress / 9 + 1. For progress 67, 67 - 4 = 63, and 63 / 9 + 1 = 8
        // green ticks covering 0 to 63 degrees. Progress 0 still gives one tick, which is drawn
        // only when the speed is nonzero.
        if(progress%9==0){
				     c=progress/9+1;
			    }else c=(progress-progress%9)/9+1;
        if(internetSpeed!=0){
            // The thirty gray ticks leave the canvas at 135 + 270 = 405 degrees. Turning 90 more
            // reaches 495, which is 135 modulo 360, so the green ticks start again at the zero
            // label.
            canvas.rotate(90);
            innerTickPaint.setColor(Color.parseColor("#99d250"));
            for(int j=0;j<c;j++){
                canvas.drawLine(radius, 0, radius-innerTickLength, 0, innerTickPaint);
                canvas.rotate(sdegree);
            }
            canvas.save();
            canvas.restore();}
    }
/*绘制外面的刻度*/
	private void drawOuterTicks(Canvas canvas,int radius) {
		// Marks the centred, unrotated state that drawInnerTicks restores to.
		canvas.save();
		canvas.rotate(135);
		for (int i = 0; i < 7; i++) {
			canvas.drawLine(radius, 0,radius-outerTickLength,0,outerTickPaint);
			canvas.rotate(degree);
		}
		canvas.save();
		canvas.restore();
		// Seven rotations after the initial 135 leave the canvas at 450 degrees. This 45 brings it
		// to 495, which is 135 modulo 360, so the green ticks begin over the "0" label.
		canvas.rotate(45);
		outerTickPaint.setColor(Color.parseColor("#99d250"));
		for(int j=0;j<progressnum ;j++){
			canvas.drawLine(radius, 0, radius-outerTickLength,0,outerTickPaint);
			canvas.rotate(degree);
		}
        canvas.save();
        canvas.restore();
	}
	/*画内层的Arc*/
	private void drawsArc(Canvas canvas, int radius) {
		RectF sRect=new RectF(-radius,-radius,radius,radius);//内层圆圈
		// The radius passed in is already inset by innerTickLength. A gray 270 degree arc is drawn
		// first, then the green progress sweep over it from the same 135 degree start.
		canvas.drawArc(sRect,135, 270, false, innerCirclePaint);
		canvas.save();
		canvas.restore();
        innerCirclePaint.setColor(Color.parseColor("#99d250"));
        canvas.drawArc(sRect, 135, progress, false, innerCirclePaint);
	}
	/*画外层的Arc*/
	private void drawBArc(Canvas canvas, int radius) {
        RectF bRect = new RectF(-radius, -radius, radius, radius);
        // Same as the inner arc but at the full radius: a 270 degree base, then the green progress
        // sweep.
        canvas.drawArc(bRect, 135, 270, false, outerCirclePaint);
        canvas.save();
        canvas.restore();
        outerCirclePaint.setColor(Color.parseColor("#99d250"));
		canvas.drawArc(bRect, 135, progress, false, outerCirclePaint);
	}

   public long getInternetSpeed() {
	   return this.internetSpeed;
   }
   /**
    * Works synchronously on the calling thread. postInvalidate may be called from any thread, but
    * the loop in updateProgress does not pause, so a call on the UI thread is drawn only with the
    * final targetArc.
    */
   public void setInternetSpeed(long speed){
	   this.internetSpeed=speed;
	   // computeTargetArc must run before updateProgress, because updateProgress reads the targetArc
	   // it sets.
	   calcSpeedNumber(speed);
	   computeTargetArc();
	   updateProgress();
	}

    /*更新进度*/
    private void updateProgress() {
            // The loop ends with progress equal to targetArc. progressnum counts the 45 degree
            // labels reached. For example, progress 67 gives 2, and progress 0 gives 0.
            for(int i=0;i<=targetArc;i++){
                progress=i;
                if(progress>0&&progress<45) progressnum=1;
                else if(progress>=45&&progress<90) progressnum=2;
                else if(progress>=90&&progress<135) progressnum=3;
                else if(progress>=135&&progress<180) progressnum=4;
                else if(progress>=180&&progress<225) progressnum=5;
                else if(progress>=225&&progress<270) progressnum=6;
                else if(progress>=270) progressnum=7;
                else progressnum=0;
                // Each step posts a redraw request. Requests made before a frame is drawn merge,
                // so only the progress current at draw time is shown.
                postInvalidate();
        }
    }
    /*按速度换算进度的角度*/
	private void computeTargetArc() {
			// The speed is scaled down by 1024. Each segment between the labels 0, 256, 512, 1024,
			// 5120, 10240 and 20480 maps linearly onto 45 degrees. For example, 3072 gives 2048 *
			// 45 / 4096 + 135 = 157 after integer truncation. 20480 and above fill the dial. Values
			// below 0 match no branch, so targetArc and blacknum keep their previous values.
			int speedKb = (int) (getInternetSpeed() / 1024);
			if (speedKb >= 0 && speedKb < 1024) {
				if (speedKb == 0) {
					targetArc = 0;
					blacknum = 0;
				} else if (speedKb > 0 && speedKb < 256) {
					targetArc = speedKb * 45 / 256;
					blacknum = 1;
				} else if (speedKb == 256) {
					targetArc = 45;
					blacknum = 2;
				} else if (speedKb > 256 && speedKb < 512) {
					targetArc = (speedKb - 256) * 45 / 256 + 45;
					blacknum = 2;
				} else if (speedKb == 512) {
					targetArc = 90;
					blacknum = 3;
				} else if (speedKb > 512 && speedKb < 1024) {
					// For example, 768 kb gives 256 * 45 / 512 + 90 = 112 degrees.
					targetArc = (speedKb - 512) * 45 / 512 + 90;
					blacknum = 3;
				}
			} else if (speedKb == 1024) {
				targetArc = 135;
				blacknum = 4;
			} else if (speedKb > 1024 && speedKb < 5120) {
				targetArc = (speedKb - 1024) * 45 / 4096 + 135;
				blacknum = 4;
			} else if (speedKb == 5120) {
				targetArc = 180;
				blacknum = 5;
			} else if (speedKb > 5120 && speedKb < 10240) {
				targetArc = (speedKb - 5120) * 45 / 5120 + 180;
				blacknum = 5;
			} else if (speedKb == 10240) {
				targetArc = 225;
				blacknum = 6;
			} else if (speedKb > 10240 && speedKb < 20480) {
				targetArc = (speedKb - 10240) * 45 / 10240 + 225;
				blacknum = 6;
			} else if (speedKb >= 20480) {
				targetArc = 270;
				blacknum = 7;
			}
		}

	private void calcSpeedNumber(long internetSpeed) {
		// The "#.#" pattern keeps at most one decimal and drops a trailing zero.
		DecimalFormat df = new DecimalFormat("#.#");
		// The threshold is 1,048,576. For example, 1,572,864 shows "1.5" m/s, 3072 shows "3" kb/s,
		// and 512 shows "0.5" kb/s.
		if (internetSpeed >= 1024*1024) {

			centerSpeed = df.format((double) internetSpeed / (1024 * 1024));
			speedUnit="m/s";
		} else {
			centerSpeed = df.format((double) internetSpeed  / 1024);
			speedUnit="kb/s";
		}
	}

    public int getProgress() {
        return progress;
    }
    /**
     * Changes only progress, not progressnum. Nothing is redrawn until the view is next
     * invalidated.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
	public int getProgressnum() {
		return progressnum;
	}

	public void setProgressnum(int progressnum) {
		this.progressnum = progressnum;
	}
}
