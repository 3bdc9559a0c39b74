/*
 * Models one player unit on a scrolling grid board. It keeps its cell centre in board coordinates,
 * which are the screen y minus gameCanvas.bgmove. run() is a per-frame state machine that slides
 * the unit between cells by movespeed, and keyAction() lets the player drag it and drop it into a
 * free bgmark cell. A successful drop calls runAttack(), which walks the type's cell pattern in
 * GameData.lead to fire Bullets, heal other leads or buff them. Which lead is held, and the lists
 * of leads, aggs, goods and bullets, all live on the shared BFFAActivity.bffa.gameCanvas, so every
 * occupancy check scans those lists.
 */
package com.bf.obj.spx;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;

import com.allinone.bftool.T;
import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.obj.eff.Bullet;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.tool.GameData;

public class Lead extends ICanvas{
	/**
	 * True while the player is holding this lead; cleared on drop in keyAction() and runinit().
	 */
	public boolean behold;
	/**
	 * Set while a dragged lead is pinned at uplimit, so paintShow() draws the red limit line.
	 */
	private boolean showline;
	public Man man;
	private boolean canmoveup;
	private boolean canmoveleft;
	private boolean canmoveright;
	/**
	 * Board y below which a freshly created lead first rises in run(); beHit() also compares
	 * against limit+65.
	 */
	private int limit=600;
	private int helpcount=3;
	private int temcount;
	/**
	 * Copy of GameData.gamearea; area[0] is the left edge used to test column alignment in run().
	 */
	private int[] area=new int[4];
	/**
	 * Position saved at pick-up so a rejected drop can put the lead back.
	 */
	private int[] temxy=new int[2];
	/**
	 * Touch point that started the drag; non-null exactly while a drag is in progress.
	 */
	private Point temp;
	/**
	 * Screen y that ordinary types cannot be dragged above.
	 */
	private int uplimit=510;
	private int x,y;
	private int type;
	private int status;
	private int movespeed,movelength;
	private int life,startlife,attack;
	private boolean isshow,isfirst;
	private boolean attack1,attack2;
	private boolean isfirstbehit;
	
	public Lead(int x, int y, int type, int status) {
		super();
		this.x = x;
		this.y = y;
		this.type = type;
		this.status = status;
		this.movespeed = GameData.movespeed;
		this.movelength = GameData.movelength;
		this.life = GameData.leadlife[type];
		this.startlife=life;
		this.attack = GameData.leadattack[type];
		this.isshow=false;
		this.isfirst=true;
		this.attack1=false;
		this.attack2=false;
		this.isfirstbehit=true;
		// The Man sprite starts in animation ac0 and gets its screen position from run() every
		// frame.
		this.man=new Man(type, x, y, ManAction.ac0, life, startlife);
		for (int i = 0; i < area.length; i++) {
			area[i]=GameData.gamearea[i];
		}
	}
	/**
	 * Forces a drop when no aggs remain while this lead is held. It repeats the release logic of
	 * keyAction(): snap into the bgmark cell under the point and attack, or else return to temxy.
	 */
	public void runinit() {


		if (BFFAActivity.bffa.gameCanvas.agg.size()<=0&&behold) {
			showline=false;
			BFFAActivity.bffa.gameCanvas.havelead=false;
			behold=false;
			BFFAActivity.bffa.gameCanvas.beholdlead=null;
			isshow=false;
			for (int i = 0; i < getbgmark().length; i++) {
				for (int j = 0; j < getbgmark()[i].length; j++) {
					if (T.TM.intersectRectWithRect(x, y+getbgmove(), 1,1, getbgmark()[i][j][0]-movelength/2, getbgmark()[i][j][1]-movelength/2, movelength, movelength)) {
						if (judgeagg(x, y)==-1&&judgegoods(x, y)==-1&&judgelead1(x, y)<=1&&y+getbgmove()<720) {
							setX(getbgmark()[i][j][0]);
							setY(getbgmark()[i][j][1]-getbgmove());
							for (int j2 = 0; j2 < temxy.length; j2++) {
								temxy[j2]=0;
							}
							temp = null;
							
							runAttack();
							return;
						}
						
					}
					
				}
			}
			
			temp = null;

			x = temxy[0];
			y = temxy[1];
			for (int i = 0; i < temxy.length; i++) {
				temxy[i]=0;
			}
			temp = null;
		}
	}
	public void setIsfirst() {
		isfirst=true;
	}
	public void setStartlife(int startlife) {
		this.startlife=startlife;
	}
	public int getStartlife() {
		return startlife;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x=x;

	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y=y;

	}
	public int getStatus() {
		return status;
	}
	/**
	 * Resets temcount and, for the move states 1 to 3, decides only once whether the move is
	 * allowed. run() then trusts canmoveup/left/right and does not recheck the path on later
	 * frames.
	 */
	public void setStatus(int status) {
		this.temcount=0;

		this.status = status;
		switch (status) {
		case 1:
			if (canMoveup(x, y)) {
				canmoveup=true;
			}else {
				canmoveup=false;
			}
			break;
		case 2:
			if (canMoveleft(x, y)) {
				canmoveleft=true;
			}else {
				canmoveleft=false;
			}
			break;
		case 3:
			if (canMoveright(x, y)) {
				canmoveright=true;
			}else {
				canmoveright=false;
			}
			break;

		default:
			break;

		}
	}
	public int getLife() {
		return life;
	}
	public void setLife(int life) {
		this.life = life;
		// Keeps the sprite's life, used by Man, in step with this one.
		man.setLife(this.life);
	}
	public void setisShow(boolean isshow) {
		this.isshow=isshow;
	}
	public boolean getisShow() {
		return isshow;
	}
	public void setAttack(int attack) {
		this.attack = attack;
	}
	public int getAttack() {
		return attack;
	}
	public int getType() {
		return type;
	}
	public boolean isAttack1() {
		return attack1;
	}
	public void setAttack1(boolean attack1) {
		this.attack1 = attack1;
	}
	public boolean isAttack2() {
		return attack2;
	}
	public void setAttack2(boolean attack2) {
		this.attack2 = attack2;
	}
	@Override
	public void runThread() {

		
	}
	@Override
	public void keyAction() {
		// Acts only when a touch exists and the lead has passed its first idle frame. Otherwise
		// the else branch handles a release.
		if (mPoint.get(0)!=null&&!isfirst) {
			// Pick-up and dragging are blocked while aggs or leads are moving, while a bullet is
			// in flight, or while this lead is dying.
			if (((BFFAActivity.bffa.gameCanvas.aggcanmove||BFFAActivity.bffa.gameCanvas.leadcanmove||BFFAActivity.bffa.gameCanvas.bullet.size()!=0||getStatus()==5)==false)) {
				if (temp==null) {
					// havelead ensures only one lead can be held at a time. The hit test uses the
					// screen position, so y plus bgmove.
					if (!BFFAActivity.bffa.gameCanvas.havelead&&T.TM.intersectRectWithRect(mPoint.get(0).x, mPoint.get(0).y, 1,1, x -movelength/2, y+getbgmove()-movelength/2, movelength,movelength)) {
						BFFAActivity.bffa.gameCanvas.havelead=true;
						temp=mPoint.get(0);
						temxy[0]=x;
						temxy[1]=y;
						isshow=true;
						behold=true;
						BFFAActivity.bffa.gameCanvas.beholdlead=this;
					}
					
				}else {
					// Converts the finger's screen y back to board y. For example, a touch at 600
					// with bgmove 100 gives y 500. Types 6 and 9 may go anywhere; the others are
					// clamped to the uplimit line.
					switch (type) {
					case 6:
						x=mPoint.get(0).x;
						y=mPoint.get(0).y-getbgmove();
						break;
					case 9:
						x=mPoint.get(0).x;
						y=mPoint.get(0).y-getbgmove();
						break;
					default:
						if (mPoint.get(0).y<uplimit) {
							showline=true;
							x=mPoint.get(0).x;
							y=uplimit-getbgmove();
						}else {
							showline=false;
							x=mPoint.get(0).x;
							y=mPoint.get(0).y-getbgmove();
						}
						break;
					}

				}
			}else {
				// A held lead that starts dying releases the global hold so another lead can be
				// picked up.
				if (getStatus()==5&&BFFAActivity.bffa.gameCanvas.beholdlead==this) {
					BFFAActivity.bffa.gameCanvas.havelead=false;
				}
			}
		}else {
			if (temp!=null) {
				showline=false;
				BFFAActivity.bffa.gameCanvas.havelead=false;
				behold=false;
				BFFAActivity.bffa.gameCanvas.beholdlead=null;
				isshow=false;
				//将lead吸附到所在的bgmark格子内
				for (int i = 0; i < getbgmark().length; i++) {
					for (int j = 0; j < getbgmark()[i].length; j++) {
						if (T.TM.intersectRectWithRect(x, y+getbgmove(), 1,1, getbgmark()[i][j][0]-movelength/2, getbgmark()[i][j][1]-movelength/2, movelength, movelength)) {
							// The drop is accepted only if no agg or blocking goods is there and
							// at most one lead is there. That one lead is this one, since it
							// already sits at the point. The drop must also lie above screen row
							// 720. Otherwise the loops finish and the saved temxy position is
							// restored.
							if (judgeagg(x, y)==-1&&judgegoods(x, y)==-1&&judgelead1(x, y)<=1&&y+getbgmove()<720) {
								x = getbgmark()[i][j][0];
								y = getbgmark()[i][j][1]-getbgmove();
								for (int j2 = 0; j2 < temxy.length; j2++) {
									temxy[j2]=0;
								}
								temp = null;
								
								runAttack();
								return;
							}
							
						}
						
					}
				}
				
				temp = null;

				x = temxy[0];
				y = temxy[1];
				for (int i = 0; i < temxy.length; i++) {
					temxy[i]=0;
				}
				temp = null;
			}
		}

	}
	@Override
	public void paint(Canvas g, Paint p) {
		if (getLife()>0) {

			p.setColor(Color.RED);
			p.setStyle(Style.FILL);
			// The health bar spans life/startlife of one cell width. For example, life 50,
			// startlife 100 and movelength 60 give a 30-pixel bar drawn just above the sprite.
			g.drawRect(x-movelength/2, man.absY-movelength-5, x-movelength/2+life*movelength/startlife, man.absY-movelength, p);
		}
	}

	@Override
	public void run() {
		// Sprite coordinates are screen space: board y plus bgmove, lifted half a cell.
		man.setAbsXY(x,y+BFFAActivity.bffa.gameCanvas.bgmove-movelength/2);

		switch (status) {
		case 0:
			// A lead that appears below limit first rises while it can. isfirst is cleared on its
			// first idle frame.
			if (y>limit&&isfirst&&canMoveup(x, y)) {
				
				setStatus(1);
			}else {
				// A dead lead enters state 5 and plays its death animation ac3.
				if (getLife()<=0) {
					setStatus(5);
					man.setActionStatus(ManAction.ac3, 1);
				}
				if (isfirst) {
					isfirst=false;
					if (BFFAActivity.bffa.gameCanvas.isold) {
						BFFAActivity.bffa.gameCanvas.showteach=true;
					}
				}
			}
			break;
		case 1:
			if (canmoveup) {
				y-=movespeed;
				// The rise stops on a row centre where (y-30) is a multiple of movelength.
				// movespeed must land exactly on such a value, or the test never matches.
				if ((y-30)%movelength==0) {
					
					canmoveup=false;
					setStatus(0);
				}
			}else {
				setStatus(0);
			}
			break;
		case 2:
			if (canmoveleft) {
				x-=movespeed;
				// Horizontal moves stop on column centres measured from the left edge area[0].
				if ((x-area[0]-movelength/2)%movelength==0) {
					setStatus(0);
				}
			}else {
				setStatus(0);
			}
			break;
		case 3:
			if (canmoveright) {
				x+=movespeed;
				if ((x-area[0]-movelength/2)%movelength==0) {
					setStatus(0);
				}
			}else {
				setStatus(0);
			}
			break;
			
		case 5:
			// While the death animation is early (frame below 16), the lead is removed only once
			// no aggs remain, also releasing the hold. Otherwise it is removed as soon as the
			// animation ends or changes.
			if (man.actionFrameIndex<16&&man.actionStatus==ManAction.ac3) {
				if (BFFAActivity.bffa.gameCanvas.agg.size()<=0) {
					BFFAActivity.bffa.gameCanvas.lead.remove(this);
					if (BFFAActivity.bffa.gameCanvas.beholdlead==this) {
						BFFAActivity.bffa.gameCanvas.beholdlead=null;
						BFFAActivity.bffa.gameCanvas.havelead=false;
					}
				}
			}else {
				BFFAActivity.bffa.gameCanvas.lead.remove(this);
				if (BFFAActivity.bffa.gameCanvas.beholdlead==this) {
					BFFAActivity.bffa.gameCanvas.beholdlead=null;
				}
			}
			break;
		case 6:
			// Knock-back jumps one cell down at once, then state 1 slides it back up, because the
			// cell it left is now free.
			if (canMoveback(x, y)) {
				y+=movelength;
				setStatus(1);
			}else {
				setStatus(0);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Pattern cells are GameData.lead[type] offsets in cells, added to the lead's centre. Types 4
	 * and 7 fall through to the loop below, which fires at every pattern cell; type 7 first adds
	 * attack to the leads there if attack2 is set. Type 5 heals the first damaged lead found. All
	 * other types shoot only at the first cell that holds a target.
	 */
	public void runAttack() {
		if (getStatus()!=5) {
			switch (type) {
				case 4:
					break;
				case 5:
					for (int i = 0; i < GameData.lead[type].length; i++) {
						if (aid(GameData.lead[type][i][0]*movelength+x,GameData.lead[type][i][1]*movelength+y )) {
							break;
						}
					}
					return;
				case 7:
					for (int i = 0; i < GameData.lead[type].length; i++) {
						if (attack2) {
							addattack(GameData.lead[type][i][0]*movelength+x,GameData.lead[type][i][1]*movelength+y);
						}
					}
					break;
				default:
					for (int i = 0; i < GameData.lead[type].length; i++) {
						if (attacknew(GameData.lead[type][i][0]*movelength+x,GameData.lead[type][i][1]*movelength+y )) {
							break;
						}
					}
					return;
				}
			for (int i = 0; i < GameData.lead[type].length; i++) {
				attacknew(GameData.lead[type][i][0]*movelength+x,GameData.lead[type][i][1]*movelength+y);
			}
		}
		
	}
	/**
	 * Each hit takes one count from a blocking goods item; at zero the item switches to status 1.
	 */
	public void attackstone(Goods goods) {
		goods.count--;
		if (goods.count<=0) {
			goods.setStatus(1);
		}
	}
	/**
	 * Applies one hit to an agg and then handles kill or survive effects. The amount passed to
	 * agg.setLife depends on type and on random rolls through T.getRandom.
	 */
	public void attackagg(Agg agg) {
		switch (type) {
		case 2:
			if (attack1&&T.getRandom(10)==1) {
				agg.setLife(attack*2);
			}else {
				agg.setLife(attack);
			}
			break;
		case 6:
			if (attack1&&T.getRandom(10)==1) {
				// For aggs of type above 6 the value is a fifth of their base life from
				// GameData.agglife.
				if (agg.getType()>6) {
					agg.setLife(GameData.agglife[agg.getType()]/5);
				}else {
					agg.setLife(agg.getLife());
				}
			}else {
				agg.setLife(attack);
			}
			break;
		default:
			agg.setLife(attack);
			break;
		}
		
		if (agg.getLife()<=0) {
			agg.setStatus(5);
			agg.agg.setActionStatus(ManAction.ac3, 1);
			switch (type) {
			case 1:
				if (attack1) {
					setLife(getLife()+10);
				}
				break;
			case 4:
				if (attack1) {
					// Attack grows by 2 per kill but is capped at base+10. For example, with base
					// 20, an attack of 29 becomes 30, not 31.
					if (getAttack()+2>=GameData.leadattack[type]+10) {
						setAttack(GameData.leadattack[type]+10);
					}else {
						setAttack(getAttack()+2);
					}
					
				}
				break;
			case 8:
				if (attack1) {
					// A type-8 kill with attack1 spawns a new type-8 lead in state 0 on the agg's
					// cell.
					BFFAActivity.bffa.gameCanvas.lead.add(new Lead(agg.getX(), agg.getY(), 8, 0));
				}
				break;
			default:
				break;
			}
			int tem=GameData.money;
			if (type==9&&attack1) {
				tem=tem*2;
			}
			int random = T.getRandom(3);
			// Only rolls 0 and 1 drop a goods item, whose type is the roll. So the blocking type 2
			// is never dropped here.
			if (random<2) {
				BFFAActivity.bffa.gameCanvas.goods.add(new Goods(agg.getX(), agg.getY(), random,0,tem));
				
			}
		}else {
			agg.agg.setActionStatus(ManAction.ac2, 1);
			switch (type) {
			case 1:
				// Push-back is applied only to an idle agg that is more than one cell down and
				// that canBeback allows.
				if (attack2&&agg.getStatus()==0&&agg.getY()>movelength&&agg.canBeback(agg.getX(), agg.getY())) {
					agg.setStatus(6);
				}
				break;
			case 7:
				if (attack1&&T.getRandom(3)==1&&agg.getStatus()==0&&agg.getY()>movelength&&agg.canBeback(agg.getX(), agg.getY())) {
					agg.setStatus(6);
				}
				break;
			default:
				break;
			}
		}
		// Dead aggs are always queued in aggnum. Living aggs are queued only if no entry already
		// has the same x and y.
		if (!(agg.getLife()>0)) {
			BFFAActivity.bffa.gameCanvas.aggnum.add(agg);
		}else {
			boolean have = false;
			for (int i = 0; i < BFFAActivity.bffa.gameCanvas.aggnum.size(); i++) {
				if (BFFAActivity.bffa.gameCanvas.aggnum.get(i).getX()==agg.getX()&&BFFAActivity.bffa.gameCanvas.aggnum.get(i).getY()==agg.getY()) {
					have = true;
					break;
				}
			}
			if (!have) {
				BFFAActivity.bffa.gameCanvas.aggnum.add(agg);
			}
		}
		
	}
	/**
	 * Checks one target cell. Every blocking goods item in it gets a Bullet, without stopping.
	 * Then the first agg found gets a Bullet and true is returned. Aggs of type above 6 are
	 * matched over a 3×3-cell square.
	 */
	public boolean attacknew(int x,int y) {
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.goods.size(); i++) {
			if (T.TM.intersectRectWithRect(getgoods(i).getX(), getgoods(i).getY(), 1,1, x -movelength/2, y-movelength/2, movelength,movelength)) {
				switch (getgoods(i).getType()) {
				case 2:
					BFFAActivity.bffa.gameCanvas.bullet.add(new Bullet(man.absX, man.absY, getgoods(i).getX(),getgoods(i).getY()+BFFAActivity.bffa.gameCanvas.bgmove-movelength/2, this, getgoods(i)));
					break;
				}
			}
		}
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.agg.size(); i++) {
			int temwidth=movelength;
			int temheight=movelength;
			if (getagg(i).getType()>6) {
				temwidth=movelength*3;
				temheight=movelength*3;
			}
			if (T.TM.intersectRectWithRect(getagg(i).getX(), getagg(i).getY(), 1,1, x-temwidth/2, y-temheight/2, temwidth,temheight)) {
				// Picks a facing animation: ac4 when the agg is above, ac6 or ac5 when it is on
				// the same row to the right or left, and ac1 for anything else.
				if (this.y>getagg(i).getY()) {
					man.setActionStatus(ManAction.ac4, 1);
				}else if (this.x<getagg(i).getX()&&this.y == getagg(i).getY()){
					man.setActionStatus(ManAction.ac6, 1);
				}else if(this.x>getagg(i).getX()&&this.y==getagg(i).getY()){
					man.setActionStatus(ManAction.ac5, 1);
				}else {
					man.setActionStatus(ManAction.ac1, 1);
				}
				BFFAActivity.bffa.gameCanvas.bullet.add(new Bullet(man.absX, man.absY, getagg(i).agg.absX,getagg(i).agg.absY,this,getagg(i)));
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Heals the first lead in the cell that is alive and below its startlife, only while this lead
	 * is alive. The heal is +20 with attack2, +15 with attack1, otherwise +10. It can go past
	 * startlife: for example, 95 of 100 plus 20 gives 115.
	 */
	private boolean aid(int x,int y){
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (T.TM.intersectRectWithRect(getlead(i).getX(), getlead(i).getY(), 1,1, x -movelength/2, y-movelength/2, movelength,movelength)) {
				if (getlead(i).getLife()<getlead(i).getStartlife()&&getlead(i).getLife()>0&&this.getLife()>0) {
					if (this.y>y) {
						man.setActionStatus(ManAction.ac4, 1);
					}else {
						man.setActionStatus(ManAction.ac1, 1);
					}
					
					if (attack2) {
						getlead(i).setLife(getlead(i).getLife()+20);
					}else if (attack1) {
						getlead(i).setLife(getlead(i).getLife()+15);
					}else {
						getlead(i).setLife(getlead(i).getLife()+10);
					}
					MuAuPlayer.muaup.aupStart(MUAU.AU_7);
					// setStatus(0) halts any move in progress for the healed lead.
					getlead(i).setStatus(0);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 给指定位置的lead增加攻击力
	 * @param x
	 * @param y
	 */
	private void addattack(int x,int y){
		// Every lead in the cell gains 5 attack, on every call, so repeated drops keep stacking.
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (T.TM.intersectRectWithRect(getlead(i).getX(), getlead(i).getY(), 1,1, x -movelength/2, y-movelength/2, movelength,movelength)) {
				if (this.getLife()>0) {
					getlead(i).setAttack(getlead(i).getAttack()+5);
				}
			}
		}
		
	}
	
	private void paintBlack(Canvas g,Paint p,int row,int col) {
		switch (type) {
		case 4:
			p.setColor(Color.rgb(12, 237, 245));
			break;
		case 5:
			p.setColor(Color.rgb(18, 144, 8));
			break;
		default:
			p.setColor(Color.BLUE);
			break;
		}
		// Alpha 100 gives the translucent pattern overlay. It is reset to 255 so later drawing
		// with the same Paint stays opaque.
		p.setAlpha(100);
		p.setStyle(Style.FILL);
		RectF rectf = new RectF(x-movelength/2+movelength*col, y-movelength/2+movelength*row+getbgmove(), x+movelength/2+movelength*col, y+movelength/2+movelength*row+getbgmove());
		g.drawRoundRect(rectf, 10, 10, p);
		p.setAlpha(255);
	}
	
	public void paintShow(Canvas g,Paint p) {
		if (showline) {
			showline(g, p);
		}
			for (int i = 0; i < GameData.lead[type].length; i++) {
				// Offsets are stored as [col, row], hence the swapped indices.
				paintBlack(g, p, GameData.lead[type][i][1], GameData.lead[type][i][0]);
			}
	}
	
	public void showline(Canvas g,Paint p) {
		p.setColor(Color.RED);
		p.setStyle(Style.FILL);
		g.drawRect(0, uplimit-5-movelength/2, w_fixed, uplimit+5-movelength/2, p);
		// The hint image is chosen by the parity of type and centred on the fixed screen size.
		T.TP.paintImage(g, p, Pic.imageSrcs(type%2+122), w_fixed/2, h_fixed/2, 0);
		
	}
	/**
	 * Reaction to an agg's hit. Some types dodge by knock-back instead of taking damage. The
	 * damage is read from GameData.aggattack indexed by this lead's own type.
	 */
	public void beHit() {
		
		man.setActionStatus(ManAction.ac2, 1);
		switch (type) {
		case 0:
			if (attack1&&T.getRandom(4)==1) {
				// When this dodge roll succeeds but the lead is not idle or is too far down, it
				// neither moves nor loses life.
				if (getStatus()==0&&y<limit+65) {
					setStatus(6);
				}
			}else {
				setLife(getLife()-GameData.aggattack[type]);
			}
			break;
		case 1:
			if (T.getRandom(5)==1) {
				if (getStatus()==0&&y<limit+65) {
					setStatus(6);
				}
				// Type 1 also counter-attacks on a successful dodge.
				runAttack();
			}else {
				setLife(getLife()-GameData.aggattack[type]);
			}
			break;
		case 3:
			setLife(getLife()-GameData.aggattack[type]);
			if (attack1&&getLife()>0) {
				runAttack();
			}
			break;
		case 9:
			if (attack2&&T.getRandom(2)==0) {
				// Type 9's dodge sets state 6 without the idle and position checks; run() then
				// still tests canMoveback.
				setStatus(6);
			}else {
				setLife(getLife()-GameData.aggattack[type]);
			}
			
			break;


		default:
			setLife(getLife()-GameData.aggattack[type]);
			break;
		}
	}
	private Agg getagg(int i) {
		return BFFAActivity.bffa.gameCanvas.agg.get(i);
	}
	private Goods getgoods(int i) {
		return BFFAActivity.bffa.gameCanvas.goods.get(i);
	}
	private int[][][] getbgmark() {
		return BFFAActivity.bffa.gameCanvas.bgmark;
	}
	private Lead getlead(int i) {
		return BFFAActivity.bffa.gameCanvas.lead.get(i);
	}
	private int getbgmove() {
		return BFFAActivity.bffa.gameCanvas.bgmove;
	}
	private int getMoney() {
		return BFFAActivity.bffa.gameCanvas.getMoney();
	}
	
	/**
	 * Counts leads whose cell contains the point. Drop tests allow 1 because the dragged lead
	 * itself is counted.
	 */
	public int judgelead1(int x,int y){
		int count = 0;
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (T.TM.intersectRectWithRect(x, y, 1, 1, getlead(i).getX()-movelength/2, getlead(i).getY()-movelength/2, movelength, movelength)) {
				count ++;
			}
		}
		return count;
	}
	/**
	 * 返回指定位置是否有lead
	 * @param x
	 * @param y
	 * @return 返回-1为不存在，返回整数为在lead存储数据中的位置
	 */
	public int judgelead(int x,int y){
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (T.TM.intersectRectWithRect(x, y, 1, 1, getlead(i).getX()-movelength/2, getlead(i).getY()-movelength/2, movelength, movelength)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * 返回指定位置是否有goods
	 * @param x
	 * @param y
	 * @return 返回-1为不存在，返回整数为在goods存储数据中的位置
	 */
	public int judgegoods(int x,int y){
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.goods.size(); i++) {
			if (T.TM.intersectRectWithRect(x, y, 1, 1, getgoods(i).getX()-movelength/2, getgoods(i).getY()-movelength/2, movelength, movelength)) {
				// Only goods of type 2 block. Other goods return -1, so leads may be dropped onto
				// them or move through them.
				switch (getgoods(i).getType()) {
				case 2:
					return i;
				default:
					break;
				}
			}
		}
		return -1;
	}
	/**
	 * 返回指定位置是否有agg
	 * @param x
	 * @param y
	 * @return 返回-1为不存在，返回整数为在agg存储数据中的位置
	 */
	public int judgeagg(int x,int y){
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.agg.size(); i++) {
			int width = movelength;
			switch (getagg(i).getType()) {
			case 7:
			case 8:
			case 9:
				// Agg types 7 to 9 occupy a 3×3-cell area centred on their position.
				width = movelength*3;
				break;

			default:
				break;
			}
			if (T.TM.intersectRectWithRect(x, y, 1, 1, getagg(i).getX() - width/2, getagg(i).getY() - width/2, width,width)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Downward check: inside the bottom of gamearea in screen space, with no lead, agg or blocking
	 * goods in the cell below. Unlike the other directions, it does not chain into another lead.
	 */
	private boolean canMoveback(int x,int y) {
		if (getbgmove()+y+movelength<GameData.gamearea[3]) {
			int tem1=judgelead(x, movelength+y);
			int tem2=judgeagg(x, movelength+y);
			int tem3=judgegoods(x, movelength+y);
			if (tem1<0&&tem2<0&&tem3<0) {
				return true;
			}
		}
		return false;
	}
	public boolean canMoveup(int x,int y) {
		// If the cell above holds a lead that is not dying, the answer is that lead's own
		// canMoveup. A column of leads can then move together only if the front one can. Aggs or
		// goods in that same cell are not rechecked.
		if (getbgmove()+y-movelength>GameData.gamearea[1]) {
			int tem1=judgelead(x, y-movelength);
			int tem2=judgeagg(x, y-movelength);
			int tem3=judgegoods(x, y-movelength);
			if (tem1<0&&tem2<0&&tem3<0) {
				return true;
			}else {
				if (tem1>=0) {
					if (getlead(tem1).getStatus()==5) {
						return false;
					}else {
						if (getlead(tem1).canMoveup(getlead(tem1).getX(), getlead(tem1).getY())) {
							return true;
						}else {
							return false;
						}
					}
				}
			}
		}
		return false;

	}
	/**
	 * Same chained rule as canMoveup, toward the left edge gamearea[0] in board x.
	 */
	public boolean canMoveleft(int x,int y) {
		if (x-movelength>GameData.gamearea[0]) {
			int tem1=judgelead(x-movelength, y);
			int tem2=judgeagg(x-movelength, y);
			int tem3=judgegoods(x-movelength, y);
			if (tem1<0&&tem2<0&&tem3<0) {
				return true;
			}else {
				if (tem1>=0) {
					if (getlead(tem1).getStatus()==5) {
						return false;
					}else {
						if (getlead(tem1).canMoveleft(getlead(tem1).getX(), getlead(tem1).getY())) {
							return true;
						}else {
							return false;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * Same chained rule as canMoveup, toward the right edge gamearea[2].
	 */
	public boolean canMoveright(int x,int y) {
		if (movelength+x<GameData.gamearea[2]) {
			int tem1=judgelead(movelength+x, y);
			int tem2=judgeagg(movelength+x, y);
			int tem3=judgegoods(movelength+x, y);
			if (tem1<0&&tem2<0&&tem3<0) {
				return true;
			}else {
				if (tem1>=0) {
					if (getlead(tem1).getStatus()==5) {
						return false;
					}else {
						if (getlead(tem1).canMoveright(getlead(tem1).getX(), getlead(tem1).getY())) {
							return true;
						}else {
							return false;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * 判断左侧及左下方是否都没有lead
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean canMoveLeft(int x,int y) {
		// Checks for leads only, ignoring aggs and goods.
		int tem1=judgeintersect(x-movelength, movelength+y);
		int tem2=judgeintersect(x-movelength, y);
		if (tem1<0&&tem2<0) {
			return true;
		}
		return false;
	}
	/**
	 * 判断右侧及右下方是否都没有lead
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean canMoveRight(int x,int y) {
		// Checks for leads only, ignoring aggs and goods.
		int tem1=judgeintersect(movelength+x, movelength+y);
		int tem2=judgeintersect(movelength+x, y);
		if (tem1<0&&tem2<0) {
			return true;
		}
		return false;
	}
	/**
	 * 返回指定位置所在的lead
	 * @param x
	 * @param y
	 * @return 返回-1为不存在，返回整数为在lead存储数据中的位置
	 */
	private int judgeintersect(int x,int y) {
		// Returns the first match in list order.
		for (int i = 0; i < BFFAActivity.bffa.gameCanvas.lead.size(); i++) {
			if (T.TM.intersectRectWithRect(x, y, 1,1, getlead(i).getX() - movelength/2, 
					getlead(i).getY() - movelength/2, movelength,movelength)) {
				return i;
			}

		}
		return -1;
	}

}
