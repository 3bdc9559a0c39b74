/*
 * Runs the animated menu screens: sound, help, tutorial, level picking, level passed, failure and
 * an all-done screen, plus dark overlays. Each screen has an init method that resets its fields, a
 * run method that advances the animation one step per tick, and a paint method that draws the
 * current state; init must come before the others. Several paint methods also advance their own
 * rotation or scroll counters, so those move once per paint. Fields are shared across screens:
 * rotate is used by help and layer, and helpArea, helpCur and the size fields named 19 are reused
 * by help and teach.
 */
package com.bf.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.allinone.bftool.T;
import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.bf.db.DB;

public class Eff {
	public static Eff eff = new Eff();
	
	private int zoom;
	private int rotate;
	private int status;
	
	private int movex,speed,add;
	private boolean tranOver;
	private int helpType,helpCur,helpSpe;
	private int pauserotate;
	
	private int errstatus,errspeed,erradd;
	private int errzoom;
	private int errheight,errwidth;
	private int errx,erry;
	
	private int passzoomx,passzoomy;
	private int passstatus,passspeed;
	private int passrotate;
	private int height55,width55;
	private int height21,width21;
	private int height19,width19;
	
	private int soundstatus,soundspeed,soundadd;
	/**
	 * Turning points for soundy in the three falling and rising phases of runSound.
	 */
	private int[] soundstop = {100,-100,0};
	private int soundx,soundy;
	private int soundtype;
	
	private int effW,effH;
	



	private int[] helpArea = new int[4];
	/**
	 * Screen size is read once from ICanvas here; all centring below uses these fixed values.
	 */
	public Eff() {
		eff = this;
		effW = ICanvas.w_fixed;
		effH  = ICanvas.h_fixed;
		
	}
	
	public void initSound(int type){
		soundtype = type;
		soundy = -400;
		soundx = -100;
		soundadd = 5;
		soundspeed = 0;
		soundstatus = 0;
	}
	public void paintSound(Canvas g,Paint p){
		T.TP.paintImage(g, p, Pic.imageSrcs(1), effW/2, effH/2, 0);
		
		T.TP.paintImage(g, p, Pic.imageSrcs(soundtype), effW/2, 330 + soundy, 0);
		T.TP.paintImageX_FV(g, p, Pic.imageSrcs(8), 55 + soundx, 675, 0, 2, 0);
		T.TP.paintImageX_FV(g, p, Pic.imageSrcs(8), 425 - soundx, 675, 1, 2, 0);
		
	}
	// bounces the title down, up and down again, then slides the buttons in
	public void runSound(){
		switch (soundstatus) {
		case 0:
			// Speed grows by 5 a tick from rest: after 14 ticks soundy is -400+525 = 125,
			// overshooting 100, with speed 70.
			if(soundy < soundstop[0]){
				soundspeed += soundadd;
				soundy += soundspeed;
			} else {
				soundstatus ++;
			}
			break;
		case 1:
			// Speed stays positive here, so subtracting it keeps the title rising while it slows;
			// from 125 it passes 60, 0, -55 and stops at -105 with speed 50.
			if(soundy > soundstop[1]){
				soundspeed -= soundadd;
				soundy -= soundspeed;
			} else soundstatus ++;
			
			break;
		case 2:
			// From -105 with speed rising from 50 it reaches 10 in two ticks and is clamped to 0.
			if(soundy < soundstop[2]){
				soundspeed += soundadd;
				soundy += soundspeed;
			} else {soundstatus ++;soundy = soundstop[2];soundspeed = 0;}
			
			break;
		case 3:
			// The buttons are drawn at 55+soundx and 425-soundx, so they close in from both sides;
			// from -100 they cross 0 after six ticks and snap to 0.
			if(soundx < 0){
				soundspeed += soundadd;
				soundx += soundspeed;
			} else {soundx = 0;soundstatus ++;}
			
			break;
		}
	}
	
	public void initHelp(int type){
		width19 = Pic.imageSrcs(19).getWidth();
		height19 =  Pic.imageSrcs(19).getHeight();
		// helpArea holds left, top, right and bottom of the clip box, as wide as the image and
		// centred horizontally.
		helpArea[0] = (effW - width19)/2;
		helpArea[1] = 120;
		helpArea[2] = (effW + width19)/2;
		helpArea[3] = 715;
		helpType = type;
		// Starting half an image below the bottom edge makes the image enter from below the
		// visible area.
		helpCur = helpArea[3] + height19/2;
		helpSpe = 1;
		rotate = 0;
	}
	public void paintHelp(Canvas g,Paint p){
		T.TP.paintImage(g, p, Pic.imageSrcs(1), effW/2, effH/2, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(14), effW/2, effH/2, 0);
		switch (helpType) {
		case 0:
		case 2:{
			// scroll the help image upwards inside the help area
			g.save();
			g.clipRect(helpArea[0], helpArea[1], helpArea[2], helpArea[3]);
			T.TP.paintImage(g, p, Pic.imageSrcs(19), effW/2, helpCur, 0);
			g.restore();
			helpCur -= helpSpe;
			// Wraps once the image has moved wholly above the top edge, so it scrolls in an
			// endless loop.
			if(helpCur <= helpArea[1] - height19/2){
				helpCur = helpArea[3] + height19/2;
			}
		}break;
		case 1:
			T.TS.paintStringX_V(g, p, "", helpArea[0],
					helpArea[1], helpArea[2]-helpArea[0], helpArea[3] - helpArea[1], GameData.fontColorI, GameData.fontColorO, 0);
			break;

		default:
			break;
		}
		// helpType indexes GameData.help and GameData.back, so it must be valid for both arrays.
		T.TP.paintImage(g, p, Pic.imageSrcs(GameData.help[helpType]), effW/2, 67, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(GameData.back[helpType]), 415, 740, 0);
		T.TP.paintImageRotate(g, p, Pic.imageSrcs(20), 44, 44, rotate, 415, 740);
		rotate += 5;
		// Each spinning icon wraps its angle to 0 once it passes 360.
		if(rotate > 360){
			rotate = 0;
		}
		
	}
	
	/**
	 * Overwrites the size and scroll fields that initHelp set, so initHelp must run again before
	 * paintHelp is used.
	 */
	public void initTeach(){
		width19 = Pic.imageSrcs(105).getWidth();
		height19 =  Pic.imageSrcs(105).getHeight();
		helpArea[0] = (effW - width19)/2;
		helpArea[1] = 120;
		helpArea[2] = (effW + width19)/2;
		helpArea[3] = 715;
		helpCur = helpArea[3] + height19/2;
		helpSpe = 1;
		rotate = 0;
	}
	public void paintTeach(Canvas g,Paint p){
		T.TP.paintImage(g, p, Pic.imageSrcs(104), effW/2, effH/2, 0);
		// Unlike paintHelp, no clip is set, so the scrolling image is drawn over the whole screen.
		T.TP.paintImage(g, p, Pic.imageSrcs(105), effW/2, helpCur, 0);
		helpCur -= helpSpe;
		if(helpCur <= helpArea[1] - height19/2){
			helpCur = helpArea[3] + height19/2;
		}
			
		T.TP.paintImage(g, p, Pic.imageSrcs(93), 415, 740, 0);
	
	}
	
	public void initLayer(){
		rotate = 0;
		height21 = Pic.imageSrcs(21).getHeight();
		width21 = Pic.imageSrcs(21).getWidth();
		zoom = 0;
		status = 0;
		movex = -400;
		speed = 0;
		add = 5;
	}
	public void paintLayer(Canvas g,Paint p){
		T.TP.paintImage(g, p, Pic.imageSrcs(1), effW/2, effH/2, 0);
		
		// The frame's height is zoom and its width is zoom*width21/270, kept centred 150 pixels
		// above the screen middle.
		T.TP.paintImageZoom(g, p, Pic.imageSrcs(21),
				effW/2 - zoom*width21/270/2, 
				effH/2 - 150 - zoom/2 , zoom*width21/270, zoom);
		// The first element of DB data1 chooses between image 128 and image 22; data2 below
		// chooses between 128 and 23.
		if(DB.db.getData1()[0] == 0) {
			T.TP.paintImage(g, p, Pic.imageSrcs(128), effW/2 +movex, 
					effH/2 - 150 , 0);
		} else {
			T.TP.paintImage(g, p, Pic.imageSrcs(22), effW/2 +movex, 
					effH/2 - 150 , 0);
		}
		
		T.TP.paintImageZoom(g, p, Pic.imageSrcs(21),
				effW/2 - zoom*width21/270/2, 
				effH/2 + 150 - zoom/2 , zoom*width21/270, zoom);
		if(DB.db.getData2()[0] == 0) {
			// The lower picture uses -movex, so the two pictures slide in from opposite sides.
			T.TP.paintImage(g, p, Pic.imageSrcs(128), effW/2 -movex, 
					effH/2 + 150 , 0);
		} else {
			T.TP.paintImage(g, p, Pic.imageSrcs(23), effW/2 -movex, 
					effH/2 + 150 , 0);
		}
		T.TP.paintImage(g, p, Pic.imageSrcs(18), 408, 750, 0);
		T.TP.paintImageRotate(g, p, Pic.imageSrcs(20), 44, 44, rotate, 408, 750);
		rotate += 5;
		if(rotate > 360){
			rotate = 0;
		}
		
	}
	// grows the frames to full height, then slides the pictures in
	public void runLayer(){
		switch (status) {
		case 0:
			if(zoom < height21){
				speed += add;
				zoom+=speed; }
			else {status ++;zoom=height21;speed=0;}
			break;
		case 1:
			// From -400, accelerating by 5 a tick, movex reaches 55 after 13 ticks and is then
			// clamped to 0.
			if(movex < 0){
				speed += add;
				movex+=speed;}
			else {status ++;movex=0;}
			break;
		}
		
	
	}
	
	public void initPause(){
		
	}
	public void paintPause(Canvas g,Paint p){
	}
	
	public void initPass(){
		width55 = Pic.imageSrcs(55).getWidth();
		height55 =  Pic.imageSrcs(55).getHeight();
		passrotate = 0;
		// The light starts with no width and half its height, and is drawn centred on the point
		// effW/2, 290.
		passzoomx = 0;passzoomy = height55/2;
		passstatus = 0;
		passspeed = 20;
	}
	// widens the light first, then raises it to full height
	public void runPass(){
		switch (passstatus) {
		case 0:
				if(passzoomx < width55){	
					passzoomx += passspeed;}
				else {
					passstatus ++;
					passzoomx = width55;
					}
				
			break;
		case 1:
			if(passzoomy < height55){	
				// Height grows by 10 a tick, half the width step, and is clamped to the image
				// height at the end.
				passzoomy += (passspeed - 10);}
			else {
				passstatus ++;
				passzoomy = height55;
				}
			break;
	
		}
	}
	public void paintPass(Canvas g,Paint p){
		T.TP.paintImage(g, p, Pic.imageSrcs(54), effW/2, effH/2, 0);
		T.TP.paintImageZoom(g, p, Pic.imageSrcs(55),
				effW/2 - passzoomx/2,290 - passzoomy/2, passzoomx, passzoomy);
		T.TP.paintImage(g, p, Pic.imageSrcs(56), effW/2, 645, 0);
		T.TP.paintImageRotate(g, p, Pic.imageSrcs(20), 44, 44, passrotate, effW/2, 645);
		passrotate += 5;
		if(passrotate > 360){
			passrotate = 0;
		}
		
	}
	public void initErr(){
		errwidth = Pic.imageSrcs(58).getWidth();
		errheight = Pic.imageSrcs(58).getHeight();
		errzoom = 0;
		errspeed = 0;
		errstatus  = 0;
		erradd = 5;
		// The title starts above the screen and falls with growing speed until erry reaches 0.
		erry = -effH/2 - 150;
		errx = -250;
	}
	// drops the title in, then slides the buttons in
	public void runErr(){
		switch (errstatus) {
		case 0:
			if(erry < 0){
				errspeed += erradd;
				erry += errspeed;
			}else {
				erry = 0;
				errspeed = 0;
				errstatus++;
			}
			break;
		case 1:
			if(errx < 0){
				errspeed += erradd;
				errx += errspeed;
			}else {
				errx = 0;
				// Speed is reset so the buttons, drawn mirrored at 110+errx and 370-errx, start
				// their slide from rest.
				errspeed = 0;
				errstatus++;
			}
			break;
		}
	}
	public void paintErr(Canvas g,Paint p){
		T.TP.paintImage(g, p, Pic.imageSrcs(110), effW/2, effH/2, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(57), effW/2, effH/2 + erry - 100, 0);
		
		T.TP.paintImage(g, p, Pic.imageSrcs(52), 110+ errx, 730, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(53), 370 - errx, 730, 0);
	}
	
	public void initAll(){
		pauserotate = 0;
	}
	public void paintAll(Canvas g,Paint p){
		T.TP.paintImage(g, p, Pic.imageSrcs(95), effW/2, effH/2, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(96), effW/2, 350, 0);
		T.TP.paintImage(g, p, Pic.imageSrcs(62), effW/2, 715, 0);
		
		T.TP.paintImageRotate(g, p, Pic.imageSrcs(63), 60, 60, pauserotate, effW/2, 715);
		pauserotate += 5;
		if(pauserotate > 360){
			pauserotate = 0;
		}
		
	}
	
	public void initStory(){
		
	}
	public void paintStory(Canvas g,Paint p){
	}
	public void initTran(){
		
	}
	public boolean getTran(){
		return tranOver;
	}
	public void paintTran(Canvas g,Paint p){
	}
	// darkens the whole screen
	public void paintShady1(Canvas g,Paint p){
		p.setColor(Color.rgb(0, 0, 0));
		p.setStyle(Paint.Style.FILL);
		// The alpha is set after setColor, since setColor replaces it, and put back to 255 below
		// so later draws with this Paint are opaque.
		p.setAlpha(150);
		g.drawRect(0, 0, effW, effH, p);
		p.setAlpha(255);
	}
	// darkens the given rectangle
	public void paintShady2(Canvas g,Paint p,int x0,int y0,int x1,int y1){
		p.setColor(Color.rgb(0, 0, 0));
		p.setStyle(Paint.Style.FILL);
		// A lighter shade than paintShady1, over the box from x0, y0 to x1, y1.
		p.setAlpha(100);
		g.drawRect(x0, y0, x1, y1, p);
		p.setAlpha(255);
	}
	
}
