/*
 * Runs the game's main menu and pre-game flow as layered states: status picks the menu page,
 * statusSel opens a sound or help panel on it, and status2, whenever it is not -1, takes over with
 * the chapter, save, mode, hotel, stage, upgrade and shop screens. Each frame keyAction reads the
 * first touch and dispatches it by status2, run advances the animation of the active state, and
 * paint draws the matching background and foreground. setStatus2 does each state's entry work,
 * such as rebuilding the hero roster or drawing a frozen backdrop into the off-screen bitmap. The
 * chosen chapter which, the gold in money and the roster lead carry through the flow until the
 * hotel or stage screen hands them to the game canvas. Shop purchases go through the billing
 * library and credit gold through the static pay_ok, which also writes the save.
 */
package com.bf.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.allinone.bftool.T;
import com.allinone.bftool.i.ICanvas;
import com.allinone.bftool.pic.Pic;
import com.bf.aabc_dglmywzn_ps.BFFAActivity;
import com.bf.db.DB;
import com.bf.obj.spx.Lead;
import com.bf.sound.MUAU;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.bf.tool.Eff;
import com.bf.tool.GameData;
import com.bf.tool.LayerData;
import com.bf.tool.UIB;

import java.util.ArrayList;

/**
 * Uses ICanvas's mPoint touch list and its w_fixed/h_fixed screen size throughout. loadingData
 * must run before any state that draws into the off-screen canvas, because it creates that canvas.
 */
public class GameMenuCanvas extends ICanvas {

   public final String LOGKEY = "GameMenuCanvas";

   /**
    * Wraps bit, so drawing here fills the bitmap that paintStatus_0 blits behind states 2-5 and
    * 9-11. It is created in loadingData and dropped in disingData, so it is null outside that
    * window.
    */
   private Canvas canvas;
   private Bitmap bit;
   private Paint paint;
   /**
    * Static so that the static pay_ok can pick the save slot. initData sets it to -1, and it holds
    * that value until a chapter button is pressed. Branches that test which == 0 send any other
    * value, -1 included, to the second slot.
    */
   private static int which; // 选择的哪一章 第一章是0第二章是1
   /**
    * 0 leads to stage selection and 1 starts the game at once, as the hotel's next button shows.
    * It is -1 until a mode is picked or read from save index 3.
    */
   private int gamemodel;
   /**
    * When set, the next loadingData resumes straight into the hotel with saved gold and roster,
    * then clears the flag so that later loads start at the main menu.
    */
   public boolean cometogame;
   /**
    * Static because pay_ok is static and credits it. It is read from index 2 of the chosen
    * chapter's save array and changed by buying, selling and upgrading heroes.
    */
   private static int money;
   /**
    * When true, every shop button credits gold through pay_ok directly, and payGame is never
    * called.
    */
   public Boolean is_free = false;
   // / 关于图片加载 \\\
   private int[] imageNumsPNG = { 7, 8, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 20,
         21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37,
         38, 39, 40, 41, 43, 44, 45, 46, 47, 48, 49, 50, 51, 83, 84, 87, 88, 89,
         90, 91, 92, 98, 99, 100, 101, 102, 103, 106, 107, 108, 119, 128, 300,
         301, 302, 303, 304, 305, 306, 311
   };
   /**
    * Image ids for loadingImage. They are copied into imageAsPNG and imageAsJPG together with the
    * tutorial pages from LayerData.menuteach, and disingData frees the same lists.
    */
   private int[] imageNumsJPG = { 11 };
   private ArrayList<Integer> imageAsPNG = new ArrayList<Integer>();
   private ArrayList<Integer> imageAsJPG = new ArrayList<Integer>();

   /** 关于游戏状态 **/
   // 大状态
   private int status;
   /**
    * As a statusSel value, -1 means no panel is open, so the menu itself is drawn and takes the
    * arrows and the center button.
    */
   private final int status_ = -1;
   private final int status_0 = 0; // 开始游戏
   private final int status_1 = 1; // 故事
   private final int status_2 = 2; // 关于
   private final int status_3 = 3; // 声音
   private final int status_4 = 4; // 帮助1
   private final int status_5 = 5; // 帮助2
   private final int status_6 = 6; // 退出游戏
   /**
    * keyAction's default branch reacts only to status_3, status_4 and status_5 here. Pages 0, 1, 2
    * and 6 never open a panel through the center button.
    */
   private int statusSel;
   // 小状态
   private int status2;
   /**
    * With status2 at -1, every status2 switch falls into its default branch, which hands input and
    * drawing to status and statusSel.
    */
   private final int status2_ = -1;
   private final int status2_0 = 0; // 退出确认
   private final int status2_1 = 1; // 选择章节
   private final int status2_2 = 2; // 覆盖存档确认
   private final int status2_3 = 3; // 新的游戏
   private final int status2_4 = 4; // 读取存档
   private final int status2_5 = 5; // 是否读档
   private final int status2_6 = 6; // 模式选择
   private final int status2_7 = 7; // 旅馆
   private final int status2_8 = 8; // 章节
   private final int status2_9 = 9; // 英雄升级 能力界面
   private final int status2_10 = 10; // 金币不足
   private final int status2_11 = 11; // 英雄购买 能力界面
   private final int status2_12 = 12; // 游戏提示
   /**
    * Sits outside the 0-12 run of values and is reached only from the hotel's shop button.
    */
   private final int status2_pay = 66; // 充值界面

   /**
    * The hero roster, at most six entries because of keyPeople's size check. Entry i is drawn and
    * hit-tested at GameData.hotellead[i]. Both initLead and setLead replace its contents.
    */
   private ArrayList<Lead> lead = new ArrayList<Lead>();// 已选择的英雄
   /**
    * Position inside lead of the hero the open panel works on. keyBuy and keySell remove the entry
    * at this position.
    */
   private int selectindex;// 选择的是哪个英雄
   /**
    * Hero type of that entry. It is the index into peop and into the GameData price and stat
    * tables.
    */
   private int selectlead;// 选择的是什么英雄

   // / 底层移动防止感觉不够
   private int layery[][] = new int[5][2];// 底层图片的坐标 x y位置 x为-800到0 y
   // 0为停步1为运动状态
   private int layerspeed[] = new int[5];
   /**
    * Added to a row's speed every frame, so each row of stage icons accelerates as it slides in.
    */
   private int layeradd = 5;

   /**
    * One angle shared by every cleared-stage icon. paintLayers adds 5 for each such icon it draws,
    * so icons sit at different angles, and the spin per frame grows with the number of cleared
    * stages.
    */
   private int rotate;
   // / 显示Model
   private int modelstatus;
   private int modely;
   /**
    * Targets of the two phases. Phase 0 runs while modely is above -200, and phase 1 ends pinned
    * at 0.
    */
   private int[] modelstop = { -200, 0 };
   private int modelspeed;
   private int modeladd;
   /**
    * One entry per hero type, 1 when the hotel still offers that hero and 0 once it is in the
    * roster. initarraylist fills ten entries.
    */
   private ArrayList<Integer> peop = new ArrayList<Integer>(); // 人类英雄是否存在酒店

   /**
    * hotelx is the current scroll offset and hotelmove the target. hotelmove moves in steps of 375
    * between 0 and -1125, which gives four pages: 0, -375, -750 and -1125.
    */
   private int hotelspeed, hoteladd, hotelx, hotelmove, hotelstatus; // 酒店滚动
   /**
    * dir is set back to 0 once the target is reached, which stops runHotel.
    */
   private int dir; // 酒店移动的方向 1 右移 2 左移

   public GameMenuCanvas() {
      super();
   }

   /**
    * Fresh-start setup: main menu page 0 with no panel and no flow open, and no chapter or mode
    * chosen.
    */
   private void initData() {
      initStatus();
      initCS();
      which = -1;
      gamemodel = -1;
   }

   /**
    * Rebuilds the roster from the chosen chapter's saved hero types and skips -1 entries. It then
    * marks those types as taken so that the hotel stops offering them. With which outside 0 and 1
    * the roster stays empty and every hero stays available.
    */
   private void initLead() {
      // Must come first, so that every type starts as available before the loop below marks the
      // hired ones.
      initarraylist();
      // 初始化所有数据
      lead.clear();
      switch (which) {
      case 0:// 第一章
         for (int i = 0; i < DB.db.getLead1().length; i++) {
            if (DB.db.getLead1()[i] != -1) {
               lead.add(new Lead(0, 0, DB.db.getLead1()[i], 0));
            }
         }
         break;
      case 1:// 第2章
         for (int i = 0; i < DB.db.getLead2().length; i++) {
            if (DB.db.getLead2()[i] != -1) {
               lead.add(new Lead(0, 0, DB.db.getLead2()[i], 0));
            }
         }
         break;
      }

   // 初始化人物
      for (int j = 0; j < lead.size(); j++) {
         peop.remove(lead.get(j).getType());
         peop.add(lead.get(j).getType(), 0);
      }

   }

   /**
    * Resume path used by loadingData. It opens the hotel, loads gold from save index 2 of the
    * chosen chapter and rebuilds the roster from the save. It relies on which having been set in
    * an earlier pass through the menu.
    */
   private void initData1() {
      initStatus1();
      initCS();
      if (which == 0) {
         money = DB.db.getData1()[2];
      } else {
         money = DB.db.getData2()[2];
      }
      initLead();
   }

   private void initStatus() {
      this.setStatus(status_0);
      this.setStatusSel(status_);
      this.setStatus2(status2_);
   }

   /**
    * Same as initStatus, except that the flow opens directly on the hotel.
    */
   public void initStatus1() {
      this.setStatus(status_0);
      this.setStatusSel(status_);
      this.setStatus2(status2_7);
   }

   /**
    * Copy of the latest touch, refreshed at the top of keyAction.
    */
   private int csX, csY;

   private void initCS() {
      csX = 0;
      csY = 0;
   }

   /**
    * The UIB buttons are shared objects, so each state first moves a button's hit box with
    * setTBData and then feeds it the touches. Without that call a button would test a box left
    * over from another state. The break after a handled click stops later buttons in the same
    * state from reacting to the same touch.
    */
   @Override
   public void keyAction() {
      // Only the first touch point is used. When it is null, the cached coordinates and the direct
      // hit tests further down are skipped.
      if(mPoint.get(0) != null){
   		Point p = mPoint.get(0);
   		csX = p.x;
   		csY = p.y;
   	}
      switch (status2) {
      // Exit confirmation. Yes opens the exit dialog, and No closes this prompt back to the menu.
      case status2_0:
         UIB.uib.tbsl.setTBData(60, 690, 150, 150);
         UIB.uib.tbsl.keyAction(mPoint);
         if (UIB.uib.tbsl.getTouchClick()) {
            this.exitGame();
            // 是
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         UIB.uib.tbsr.setTBData(420, 690, 150, 150);
         UIB.uib.tbsr.keyAction(mPoint);
         if (UIB.uib.tbsr.getTouchClick()) {
            this.setStatus2(status2_);
            // 否
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
         }
         break;
      // Chapter choice. Save index 0 equal to 1 marks an existing save and leads to the load
      // prompt; anything else leads to the new-game confirmation. which is set before setStatus2,
      // because both target states rebuild the roster for it.
      case status2_1:
         UIB.uib.tb_l.setTBData(240, 250, 390, 270);
         UIB.uib.tb_l.keyAction(mPoint);
         if (UIB.uib.tb_l.getTouchClick()) {
            which = 0;
            if (DB.db.getData1()[0] == 1) {
               setStatus2(status2_5);
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            } else {
               setStatus2(status2_3);
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            }
            break;
         }
         UIB.uib.tb_r.setTBData(240, 550, 390, 270);
         UIB.uib.tb_r.keyAction(mPoint);
         if (UIB.uib.tb_r.getTouchClick()) {
            which = 1;
            if (DB.db.getData2()[0] == 1) {
               setStatus2(status2_5);
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            } else {
               setStatus2(status2_3);
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            }
            break;
         }
         UIB.uib.tbsr.setTBData(408, 750, 180, 120);
         UIB.uib.tbsr.keyAction(mPoint);
         if (UIB.uib.tbsr.getTouchClick()) {
            this.setStatus2(status2_);
            // 否
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);

         }
         break;
      // Overwrite confirmation. Yes deletes the chapter's save and starts mode selection with
      // GameData.startmoney. No returns to the main menu.
      case status2_2:
         UIB.uib.tbsl.setTBData(65, 630, 100, 100);
         UIB.uib.tbsl.keyAction(mPoint);
         if (UIB.uib.tbsl.getTouchClick()) {
            // 是
            if (which == 0) {
               DB.db.delData1();
            } else {
               DB.db.delData2();
            }
            this.setStatus2(status2_6);
            money = GameData.startmoney;
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         UIB.uib.tbsr.setTBData(415, 630, 100, 100);
         UIB.uib.tbsr.keyAction(mPoint);
         if (UIB.uib.tbsr.getTouchClick()) {
            // 否
            this.setStatus2(status2_);
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
         }
         break;
      // New-game confirmation. It does the same as the overwrite prompt, without deleting
      // anything.
      case status2_3:
         UIB.uib.tbsl.setTBData(65, 630, 100, 100);
         UIB.uib.tbsl.keyAction(mPoint);
         if (UIB.uib.tbsl.getTouchClick()) {
            // 是
            money = GameData.startmoney;
            this.setStatus2(status2_6);
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         UIB.uib.tbsr.setTBData(415, 630, 100, 100);
         UIB.uib.tbsr.keyAction(mPoint);
         if (UIB.uib.tbsr.getTouchClick()) {
            // 否
            this.setStatus2(status2_);
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
         }
         break;
      // No button here. The state reads mode and gold from save indices 3 and 2 and moves on to
      // the hotel in the same call it is first handled.
      case status2_4:
         if (which == 0) {
            gamemodel = DB.db.getData1()[3];
            money = DB.db.getData1()[2];
         } else {
            gamemodel = DB.db.getData2()[3];
            money = DB.db.getData2()[2];
         }
         setStatus2(status2_7);
         break;
      // Load prompt. Yes goes through status2_4 to the hotel. No goes to the overwrite
      // confirmation instead of the main menu.
      case status2_5:
         UIB.uib.tb_l.setTBData(110, 640, 200, 120);
         UIB.uib.tb_l.keyAction(mPoint);
         if (UIB.uib.tb_l.getTouchClick()) {
            // 是
            setStatus2(status2_4);
            if (which == 0) {
               money = DB.db.getData1()[2];
            } else {
               money = DB.db.getData2()[2];
            }
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         UIB.uib.tb_r.setTBData(370, 640, 200, 120);
         UIB.uib.tb_r.keyAction(mPoint);
         if (UIB.uib.tb_r.getTouchClick()) {

            setStatus2(status2_2);
            // 否
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
         }
         break;
      // Both mode buttons check the chapter's save flag at index 0. While it is 0 the tutorial
      // pages are shown first, and the hotel follows them. Otherwise the hotel opens directly.
      case status2_6:// 选择游戏模式
         UIB.uib.tb_l.setTBData(240, 350, 300, 100);
         UIB.uib.tb_l.keyAction(mPoint);
         if (UIB.uib.tb_l.getTouchClick()) {
            // 经典模式
            gamemodel = 0;
            switch (which) {
            case 0:
               if (DB.db.getData1()[0] == 0) {
                  setStatus2(status2_12);// 游戏提示
               } else {
                  setStatus2(status2_7);
               }
               break;
            case 1:
               if (DB.db.getData2()[0] == 0) {
                  setStatus2(status2_12);
               } else {
                  setStatus2(status2_7);
               }
               break;
            }
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         UIB.uib.tb_r.setTBData(240, 450, 300, 100);
         UIB.uib.tb_r.keyAction(mPoint);
         if (UIB.uib.tb_r.getTouchClick()) {
            // 无尽模式
            gamemodel = 1;
            switch (which) {
            case 0:
               if (DB.db.getData1()[0] == 0) {
                  setStatus2(status2_12);
               } else {
                  setStatus2(status2_7);
               }
               break;
            case 1:
               if (DB.db.getData2()[0] == 0) {
                  setStatus2(status2_12);
               } else {
                  setStatus2(status2_7);
               }
               break;
            }
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
         }
         break;
      // Hotel. Taps are tried in this order: shop, scroll arrows, hotel slots and roster slots,
      // back, next.
      case status2_7:// 酒店
         UIB.uib.tb_shop.setTBData(80, 160, 100, 80);
         UIB.uib.tb_shop.keyAction(mPoint);
         if (UIB.uib.tb_shop.getTouchClick()) {
            this.setStatus2(status2_pay);
            Log.e("sky", "tb_shop");
            break;
         }
         // This button sits at x 450 and scrolls the slots left by one 375-pixel page. For
         // example, from 0 a press sets the target to -375 and dir to 2, and runHotel then
         // animates. The check keeps the target at -1125 or above.
         UIB.uib.tb_l.setTBData(450, 355, 50, 120);
         UIB.uib.tb_l.keyAction(mPoint);
         if (UIB.uib.tb_l.getTouchClick()) {
            // 向左
            if (hotelmove != -1125) {
               hotelmove -= 375;
               dir = 2;
            }
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         // This button sits at x 30 and scrolls right by one page, never past 0.
         UIB.uib.tb_r.setTBData(30, 355, 50, 120);
         UIB.uib.tb_r.keyAction(mPoint);
         if (UIB.uib.tb_r.getTouchClick()) {
            // 向右
            if (hotelmove != 0) {
               hotelmove += 375;
               dir = 1;
            }
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         if(mPoint.get(0) != null){
   			keyPeople(mPoint.get(0));
   			keyLead(mPoint.get(0));
   		}
         UIB.uib.tb_s.setTBData(380, 720, 200, 100);
         UIB.uib.tb_s.keyAction(mPoint);
         if (UIB.uib.tb_s.getTouchClick()) { // 返回
            this.setStatus2(status2_);
            break;
         }
         UIB.uib.tb_u.setTBData(100, 720, 200, 100);
         UIB.uib.tb_u.keyAction(mPoint);
         // Only acts when the roster is not empty. Both modes pass the current gold twice, as
         // money and as count money, and pass the roster to the game canvas. Classic mode then
         // opens stage selection; endless mode also sets the model and chapter and shows the game
         // at once.
         if (UIB.uib.tb_u.getTouchClick()) { // 下一步
            if (gamemodel == 0) {// 闯关
               if (lead.size() > 0) {
                  BFFAActivity.bffa.gameCanvas.setMoney(money);
                  BFFAActivity.bffa.gameCanvas.setCountmoney(money);
                  BFFAActivity.bffa.gameCanvas.initLead(lead);
                  setStatus2(status2_8); // 章节
               }
            } else { // 无限
               if (lead.size() > 0) {
                  BFFAActivity.bffa.gameCanvas.setMoney(money);
                  BFFAActivity.bffa.gameCanvas.setCountmoney(money);
                  BFFAActivity.bffa.gameCanvas.initLead(lead);
                  BFFAActivity.bffa.gameCanvas.setgamemodel(1);
                  BFFAActivity.bffa.gameCanvas.setwhichdo(which);
                  BFFAActivity.bffa.showGameCanvas();
               }
            }
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
         }
         break;
      // Stage selection. The left button plays the stage stored at save index 1, the right button
      // goes back to the hotel, and any other tap is tested against the stage icons.
      case status2_8:// 章节
         UIB.uib.tb_l.setTBData(50, 765, 200, 100);
         UIB.uib.tb_l.keyAction(mPoint);
         if (UIB.uib.tb_l.getTouchClick()) { // 进入当前关卡
            int tem;// 章节
            if (which == 0) {
               tem = DB.db.getData1()[1];
            } else {
               tem = DB.db.getData2()[1];
            }
            BFFAActivity.bffa.gameCanvas.setLayer(tem);
            BFFAActivity.bffa.gameCanvas.setgamemodel(0);
            BFFAActivity.bffa.gameCanvas.setwhichdo(which);
            BFFAActivity.bffa.showGameCanvas();
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         UIB.uib.tb_r.setTBData(430, 765, 200, 100);
         UIB.uib.tb_r.keyAction(mPoint);
         if (UIB.uib.tb_r.getTouchClick()) { // 返回
            setStatus2(status2_7);// 大厅
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
         if(mPoint.get(0) != null){
   			keyLay(mPoint.get(0));
   		}
         break;
      // Upgrade panel for a roster hero. The middle button upgrades the attribute chosen through
      // keySelectup. Until one is chosen, updataindex is -1, which matches no case in keyUpdata,
      // so the press does nothing.
      case status2_9:// 英雄升级
         UIB.uib.tbsl.setTBData(85, 180, 100, 100);
         UIB.uib.tbsl.keyAction(mPoint);
         if (UIB.uib.tbsl.getTouchClick()) {// 退出
            setStatus2(status2_7);
            break;
         }
         UIB.uib.tbsr.setTBData(240, 180, 100, 100);
         UIB.uib.tbsr.keyAction(mPoint);
         if (UIB.uib.tbsr.getTouchClick()) {
            keyUpdata(updataindex);
            break;
         }
         UIB.uib.tb_l.setTBData(395, 180, 100, 100);
         UIB.uib.tb_l.keyAction(mPoint);
         // Selling removes the hero at selectindex, so the panel must close straight after and
         // must not touch lead.get(selectindex) again.
         if (UIB.uib.tb_l.getTouchClick()) {// 卖掉英雄
            keySell();
            setStatus2(status2_7);
            break;
         }
         if(mPoint.get(0) != null){
   			keySelectup(mPoint.get(0));
   		}
         break;
      case status2_10:// 金币不足
         UIB.uib.tb_r.setTBData(415, 650, 200, 100);
         UIB.uib.tb_r.keyAction(mPoint);
         if (UIB.uib.tb_r.getTouchClick()) {
            setStatus2(status2_7);
         }
         break;
      // Buy panel for a hero that keyPeople has already added to the roster. On success it returns
      // to the hotel. On failure keyBuy itself removes the hero and opens the not-enough-gold
      // notice.
      case status2_11:// 购买界面
         UIB.uib.tb_l.setTBData(240, 180, 100, 100);
         UIB.uib.tb_l.keyAction(mPoint);
         if (UIB.uib.tb_l.getTouchClick()) {
            // 购买
            if (keyBuy() == true) {
               setStatus2(status2_7);
            }
            break;
         }
         if(mPoint.get(0) != null){
   			keySelectup(mPoint.get(0));
   		}
         break;
      case status2_12:
         // A full-screen button, so any tap turns the page. For example, with three tutorial pages
         // the third tap moves imagenum to 3 and leaves for the hotel before paintMenuTeach can
         // read past the end.
         UIB.uib.tbsl.setTBData(w_fixed / 2, h_fixed / 2, w_fixed, h_fixed);
         UIB.uib.tbsl.keyAction(mPoint);
         if (UIB.uib.tbsl.getTouchClick()) {// 下一页
            imagenum++;
            if (imagenum >= LayerData.menuteach.length) {
               setStatus2(status2_7);
            }
            break;
         }
         break;
      // Shop. Each button sets pay_id to 0-5 before buying, because pay_ok, reached directly or
      // from the billing callback, reads pay_id to pick the gold amount. The inner braces are
      // plain blocks, so each break leaves the whole switch.
      case status2_pay:
         UIB.uib.tb_shopreturn.setTBData(380, 720, 200, 100);
         UIB.uib.tb_shopreturn.keyAction(mPoint);
         if (UIB.uib.tb_shopreturn.getTouchClick()) { // 返回
         {
            this.setStatus2(status2_7);
            Log.e("sky", "tb_shopreturn");
            break;
         }
         }
         UIB.uib.tb_pay1.setTBData(370, 200, 200, 100);
         UIB.uib.tb_pay1.keyAction(mPoint);
         if (UIB.uib.tb_pay1.getTouchClick()) { // 购买
         {
            pay_id = 0;
            if(is_free){
               pay_ok();
            }
            else{
               payGame("001");
            }
            
            break;
         }
         }
         UIB.uib.tb_pay2.setTBData(370, 290, 200, 100);
         UIB.uib.tb_pay2.keyAction(mPoint);
         if (UIB.uib.tb_pay2.getTouchClick()) { // 购买
         {
            pay_id = 1;
            if(is_free){
               pay_ok();
            }
            else{
               payGame("002");
            }
            
            break;
         }
         }
         UIB.uib.tb_pay3.setTBData(370, 380, 200, 100);
         UIB.uib.tb_pay3.keyAction(mPoint);
         if (UIB.uib.tb_pay3.getTouchClick()) { // 购买
         {
            pay_id = 2;
            if(is_free){
               pay_ok();
            }
            else{
               payGame("003");
            }
            break;
         }
         }
         UIB.uib.tb_pay4.setTBData(370, 470, 200, 100);
         UIB.uib.tb_pay4.keyAction(mPoint);
         if (UIB.uib.tb_pay4.getTouchClick()) { // 购买
         {
            pay_id = 3;
            if(is_free){
               pay_ok();
            }
            else{
               payGame("004");
            }
            break;
         }
         }
         UIB.uib.tb_pay5.setTBData(370, 560, 200, 100);
         UIB.uib.tb_pay5.keyAction(mPoint);
         if (UIB.uib.tb_pay5.getTouchClick()) { // 购买
         {
            pay_id = 4;
            if(is_free){
               pay_ok();
            }
            else{
               payGame("005");
            }
            break;
         }
         }
         UIB.uib.tb_pay6.setTBData(370, 650, 200, 100);
         UIB.uib.tb_pay6.keyAction(mPoint);
         if (UIB.uib.tb_pay6.getTouchClick()) { // 购买
         {
            pay_id = 5;
            if(is_free){
               pay_ok();
            }
            else{
               payGame("006");
            }
            break;
         }
         }
         break;
      // Main menu, used whenever status2 is -1. With no panel open, the arrows page through the
      // menu and the center button acts on the current page.
      default:
         switch (statusSel) {
         default:
            UIB.uib.tb_l.setTBData(110, 660, 80, 80);
            UIB.uib.tb_l.keyAction(mPoint);
            if (UIB.uib.tb_l.getTouchClick()) {
               pageMenu(-1);
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
               break;
            }
            UIB.uib.tb_r.setTBData(370, 660, 80, 80);
            UIB.uib.tb_r.keyAction(mPoint);
            if (UIB.uib.tb_r.getTouchClick()) {
               pageMenu(1);
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
               break;
            }
            UIB.uib.tb_s.setTBData(240, 660, 150, 150);
            UIB.uib.tb_s.keyAction(mPoint);
            if (UIB.uib.tb_s.getTouchClick()) {
               // Pages 1 and 2 never show up here, because pageMenu skips them.
               switch (status) {
               case status_0: // 开始游戏
                  this.setStatus2(status2_1);
                  break;
               case status_3: // 声音
               case status_4: // 帮助一
               case status_5: // 帮助二
                  this.setStatusSel(status);
                  break;
               case status_6: // 退出游戏
                  exitGame();
                  break;
               }
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
               break;
            }
            break;
         // These panels take no input, although setStatusSel never opens them from the center
         // button.
         case status_0:
         case status_1:
         case status_2:
         case status_6:
            break;
         // Sound panel. Yes turns music and effects on, reloads the audio data and starts music
         // before the click plays, so the click can be heard. No stops all audio and frees its
         // data, and no click is played.
         case status_3: // 声音播放
            UIB.uib.tbsl.setTBData(60, 680, 180, 180);
            UIB.uib.tbsl.keyAction(mPoint);
            if (UIB.uib.tbsl.getTouchClick()) {
               PS.IS_SoundMU = true;
               PS.IS_SoundAU = true;
               MuAuPlayer.muaup.loadMAData();
               MuAuPlayer.muaup.mupStart();
               this.setStatusSel(status_);
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
               break;
            }
            UIB.uib.tbsr.setTBData(420, 680, 180, 180);
            UIB.uib.tbsr.keyAction(mPoint);
            if (UIB.uib.tbsr.getTouchClick()) {
               PS.IS_SoundMU = false;
               PS.IS_SoundAU = false;
               MuAuPlayer.muaup.mupStop();
               MuAuPlayer.muaup.aupStopAll();
               MuAuPlayer.muaup.disMAData();
               this.setStatusSel(status_);
            }
            break;
         // Both help pages share one close button.
         case status_4: // 帮助一
         case status_5: // 帮助二
            UIB.uib.tbsr.setTBData(415, 740, 180, 180);
            UIB.uib.tbsr.keyAction(mPoint);
            if (UIB.uib.tbsr.getTouchClick()) {
               this.setStatusSel(status_);
               MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            }
            break;
         }
         break;
      }
   }

   /**
    * A stage is entered only when its index is at most the saved stage index. Each hit box is 100
    * by 100 and centered on the stage's resting position in GameData.layer, not on its sliding
    * position. For example, with saved index 2, stages 0, 1 and 2 respond and stage 3 does not.
    */
   private void keyLay(Point p) {
      int tem;
      for (int i = 0; i < GameData.layer.length; i++) {
         if (which == 0) {
            tem = DB.db.getData1()[1];
         } else {
            tem = DB.db.getData2()[1];
         }
         if (T.TM.intersectRectWithRect(p.x, p.y, 1, 1, GameData.layer[i][0]
               - 50, GameData.layer[i][1] - 50, 100, 100)
               && i <= tem) {
            // 进入关卡
            BFFAActivity.bffa.gameCanvas.setgamemodel(0);
            BFFAActivity.bffa.gameCanvas.setwhichdo(which);
            BFFAActivity.bffa.gameCanvas.setLayer(i);
            BFFAActivity.bffa.showGameCanvas();
            // 是
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);
            break;
         }
      }
   }
   
   /**
    * Keeps the given list itself as the roster, so later changes on either side are shared.
    */
   public void setLead(ArrayList lead)// 讲选取后的人放进来
   {
      this.lead = lead;
   }

   /**
    * Returns true when the purchase went through. For example, with money 500 and price 300, money
    * becomes 200 and peop[type] becomes 0. On failure the hero that keyPeople added is removed
    * again, so the roster only keeps paid heroes.
    */
   private boolean keyBuy() {
      // 判断金币是否足够
      if (money >= GameData.leadprice[selectlead]) {
         money -= GameData.leadprice[selectlead];
         peop.remove(selectlead);
         peop.add(selectlead, 0);
         MuAuPlayer.muaup.aupStart(MUAU.AU_8);
         return true;
      } else {
         lead.remove(selectindex);
         setStatus2(status2_10);
         return false;
      }
   }

   /**
    * Refunds half the price with integer division: a price of 301 returns 150. The type becomes
    * available in the hotel again.
    */
   private void keySell() {// 出售
      money += GameData.leadprice[selectlead] / 2;
      peop.remove(selectlead);
      peop.add(selectlead, 1);
      lead.remove(selectindex);
      MuAuPlayer.muaup.aupStart(MUAU.AU_8);
   }

   /**
    * The outer box is the same rectangle the hotel view is clipped to. Heroes can only be added
    * while the roster has fewer than six. Each slot's hit box moves with the scroll offset hotelx,
    * so touches follow the drawn slots.
    */
   private void keyPeople(Point p) {
      if (T.TM.intersectRectWithRect(p.x, p.y, 1, 1, 55, 263, 375,
            250)) {
         // Scans all ten hotel slots, but only types still offered (peop 1) can be picked, and
         // only while the roster has room.
         for (int i = 0; i < 10; i++) {
            if (p.y < 600 && lead.size() < 6) {
               if (peop.get(i) == 1) {
                  // The hit box is 100 by 140 and centered on the slot's resting point shifted by
                  // the scroll offset.
                  if (T.TM.intersectRectWithRect(p.x, p.y, 1, 1, GameData.hotel[i][0] - 50+ hotelx, GameData.hotel[i][1] - 70, 100, 140)) {
                     // Adds the hero before payment, so that the buy panel can show it through
                     // lead.get(selectindex). keyBuy removes it again if the gold runs short.
                     lead.add(new Lead(240, 900, i, 0));
                     selectindex = lead.size() - 1;
                     selectlead = lead.get(selectindex).getType();
                     setStatus2(status2_11);// 切换到新状态
                     MuAuPlayer.muaup.aupStart(MUAU.AU_0);
                  }
               }

            }

         }

      }
   }

   /**
    * Each roster slot's hit box is 60 by 60 and centered on GameData.hotellead[i]. The first match
    * opens the upgrade panel for that hero.
    */
   private void keyLead(Point p) {
      for (int i = 0; i < lead.size(); i++) {
         if (T.TM.intersectRectWithRect(p.x, p.y, 1, 1, GameData.hotellead[i][0] - 30,GameData.hotellead[i][1] - 30, 60, 60)) {
            selectindex = i;
            selectlead = lead.get(selectindex).getType();
            setStatus2(status2_9);// 切换到新状态
            MuAuPlayer.muaup.aupStart(MUAU.AU_0);            
            break;
         }      	
      }
   }

   /**
    * 0 is attack, 1 life, 2 the first skill and 3 the second, matching keyUpdata. setStatus2
    * resets it to -1 on entering the upgrade and buy panels, and while it is -1 no attribute is
    * highlighted.
    */
   private int updataindex;

   /**
    * Picks the attribute the panel works on from four 60 by 60 boxes centered on GameData.mess.
    * There is no break, so when boxes overlap the last match wins.
    */
   private void keySelectup(Point p) {
      // 判断要升级的是哪个属性
      for (int i = 0; i < 4; i++) {
         if (T.TM.intersectRectWithRect(p.x, p.y, 1, 1, GameData.mess[i][0] - 30, GameData.mess[i][1] - 30, 60, 60)) {
            updataindex = i;
            switch (updataindex) {
            case 0: {
               lead.get(selectindex).getAttack();
               break;
            }
            case 1: {
               lead.get(selectindex).getLife();
               break;
            }
            case 2:
               lead.get(selectindex).isAttack1();
               break;
            case 3:
               lead.get(selectindex).isAttack2();
               break;
            }
         }
      }
   }

   /**
    * Each upgrade is a single step. Attack and life jump straight to the type's maximum from
    * GameData, and each skill flips to true. An attribute already at its maximum is neither
    * changed nor charged. The cost is GameData.leadp[type][index]: with money 800 and cost 500,
    * money becomes 300. When money is short, the not-enough-gold notice opens and nothing changes.
    */
   private void keyUpdata(int index) {
      switch (index) {
      case 0:
         if (lead.get(selectindex).getAttack() != GameData.leadmanattack[selectlead]) {
            if (money >= GameData.leadp[selectlead][index]) {
               lead.get(selectindex).setAttack(
                     GameData.leadmanattack[selectlead]);
               money -= GameData.leadp[selectlead][0];
               MuAuPlayer.muaup.aupStart(MUAU.AU_8);
            } else {
               setStatus2(status2_10);// 金币不足
            }
         }
         break;
      case 1:
         if (lead.get(selectindex).getLife() != GameData.leadmaxlife[selectlead]) {
            if (money >= GameData.leadp[selectlead][index]) {
               lead.get(selectindex).setLife(
                     GameData.leadmaxlife[selectlead]);
               // The raised life is also copied into the start life of the Lead and of its man
               // field, keeping all three values equal.
               lead.get(selectindex).setStartlife(lead.get(selectindex).getLife());
               lead.get(selectindex).man.setStartlife(lead.get(selectindex).getLife());
               money -= GameData.leadp[selectlead][1];
               MuAuPlayer.muaup.aupStart(MUAU.AU_8);
            } else {
               setStatus2(status2_10);
            }
         }
         break;
      case 2:
         if (lead.get(selectindex).isAttack1() == false) {
            if (money >= GameData.leadp[selectlead][index]) {
               lead.get(selectindex).setAttack1(true);
               money -= GameData.leadp[selectlead][index];
               MuAuPlayer.muaup.aupStart(MUAU.AU_8);
            } else {
               setStatus2(status2_10);
            }
         }

         break;
      case 3:
         if (lead.get(selectindex).isAttack2() == false) {
            if (money >= GameData.leadp[selectlead][index]) {
               lead.get(selectindex).setAttack2(true);
               money -= GameData.leadp[selectlead][index];
               MuAuPlayer.muaup.aupStart(MUAU.AU_8);
            } else {
               setStatus2(status2_10);
            }
         }
         break;
      }
   }

   /**
    * Moves through pages 0 to 6 in a cycle and skips pages 1 and 2 by stepping again in the same
    * direction. For example, 0 with +1 goes to 1, then 2, then stops at 3, and 0 with -1 wraps to
    * 6. The recursion always ends because pages 0 and 3-6 are never skipped.
    */
   private void pageMenu(int i) {
      status += i;
      if (status > status_6)
         status = status_0;
      if (status < status_0)
         status = status_6;
      if (status == status_1 || status == status_2) {
         pageMenu(i);
      }
   }

   /**
    * Per-frame animation for the active state. States that only show static dialogs have no
    * animation.
    */
   @Override
   public void run() {
      switch (status2) {
      case status2_0:
         Eff.eff.runSound();
         break;
      case status2_1:
         Eff.eff.runLayer();
         break;
      case status2_2:
      case status2_3:
      case status2_4:
      case status2_5:
      case status2_9:
      case status2_10:
      case status2_11:
      case status2_12:
      case status2_pay:
         break;
      case status2_6:
         this.runModel();
         break;
      case status2_7:
         runHotel();
         break;
      case status2_8:
         this.runLayers();
         break;
      default:
         switch (statusSel) {
         // There is no break after runSound, so control falls into the empty cases that follow.
         case status_3:
            Eff.eff.runSound();
         case status_0:
         case status_1:
         case status_2:
         case status_6:
            break;
         default:
            break;
         }
         break;
      }

   }

   @Override
   public void runThread() {

   }

   /**
    * Draws the state's screen first, then the paintDebug output of the buttons the current state
    * uses, then paintTest.
    */
   @Override
   public void paint(Canvas g, Paint p) {
      paintStatus(g, p);
      this.paintDebug(g, p);
      this.paintTest(g, p);
   }

   /**
    * Background layer first, then the panel drawn over it.
    */
   private void paintStatus(Canvas g, Paint p) {
      paintStatus_0(g, p);

      paintStatus_1(g, p);

   }

   /**
    * States 2-5 and 9-11 blit the bitmap that setStatus2 filled when the state was entered, so the
    * scene behind each dialog stays frozen as it was at that moment.
    */
   private void paintStatus_0(Canvas g, Paint p) {
      switch (status2) {
      case status2_0:
         break;
      case status2_1:
         Eff.eff.paintLayer(g, p);
         break;
      case status2_6:
      case status2_7:
      case status2_8:
      case status2_12:
      case status2_pay:
         break;
      case status2_2:
      case status2_3:
      case status2_4:
      case status2_5:
         T.TP.paintImage(g, p, this.bit, w_fixed / 2, h_fixed / 2, 0);
         break;
      case status2_9:
      case status2_10:
      case status2_11:
         T.TP.paintImage(g, p, this.bit, w_fixed / 2, h_fixed / 2, 0);
         break;
      default:
         switch (statusSel) {
         case status_0:
         case status_1:
         case status_2:
            break;
         case status_3:
            break;
         case status_4:
         case status_5:
            break;
         case status_6:
         default:
            break;
         }
         break;
      }
   }

   private void paintStatus_1(Canvas g, Paint p) {
      switch (status2) {
      case status2_0:
         Eff.eff.paintSound(g, p);
         break;
      case status2_1:
         break;
      case status2_2:
         this.paintDe(g, p, 31);
         break;
      case status2_3:
         this.paintDe(g, p, 30);
         break;
      case status2_4:
         break;
      case status2_5:
         this.paintDocument(g, p);
         break;
      case status2_6:
         this.paintModel(g, p);
         break;
      case status2_7:
         paintHotel(g, p);
         break;
      case status2_8:
         this.paintLayers(g, p);
         break;
      case status2_9:
         paintmess(g, p);
         break;
      case status2_10:
         paintTip(g, p);
         break;
      case status2_11:
         paintBuymess(g, p);
         break;
      case status2_12:
         paintMenuTeach(g, p);
         break;
      case status2_pay:
         paintshop(g, p);
         break;
      default:
         switch (statusSel) {
         case status_0:
         case status_1:
         case status_2:
            break;
         case status_3:
            Eff.eff.paintSound(g, p);
            break;
         case status_4:
         case status_5:
            Eff.eff.paintHelp(g, p);
            break;
         case status_6:
            break;
         // With no panel open, the menu itself is drawn.
         default:
            this.paintMenu(g, p);
            break;
         }
         break;
      }

   }

   /**
    * Load prompt. image 25 is drawn at the index given by which, and the two button images sit at
    * x 110 and 370, y 640, where the tb_l and tb_r boxes are set. A save with index 3 equal to 1
    * shows only its gold. Any other save shows its stage as index 1 plus 1 and its gold, so a
    * stored 0 is shown as stage 1.
    */
   private void paintDocument(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(24), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImageX_FV(g, p, Pic.imageSrcs(25), w_fixed / 2, 315,
            which, 2, 0);
      for (int i = 0; i < 2; i++) {
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(29), 110 + 260 * i, 640,
               i, 2, 0);
      }
      if (which == 0) {
         if (DB.db.getData1()[3] == 1) {
            T.TP.paintImage(g, p, Pic.imageSrcs(27), w_fixed / 2, 420, 4);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(28), DB.db.getData1()[2],
                  w_fixed / 2 + 50, 420, 0, 3);
         } else {
            T.TP.paintImage(g, p, Pic.imageSrcs(26), w_fixed / 2, 390, 4);
            T.TP.paintImage(g, p, Pic.imageSrcs(27), w_fixed / 2, 460, 4);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(28), DB.db.getData1()[1] + 1,
                  w_fixed / 2 + 30, 390, 0, 3);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(28), DB.db.getData1()[2],
                  w_fixed / 2 + 30, 460, 0, 3);
         }
      } else {
         if (DB.db.getData2()[3] == 1) {
            T.TP.paintImage(g, p, Pic.imageSrcs(27), w_fixed / 2, 420, 4);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(28), DB.db.getData2()[2],
                  w_fixed / 2 + 50, 420, 0, 3);
         } else {
            T.TP.paintImage(g, p, Pic.imageSrcs(26), w_fixed / 2, 390, 4);
            T.TP.paintImage(g, p, Pic.imageSrcs(27), w_fixed / 2, 460, 4);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(28), DB.db.getData2()[1] + 1,
                  w_fixed / 2 + 30, 390, 0, 3);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(28), DB.db.getData2()[2],
                  w_fixed / 2 + 30, 460, 0, 3);
         }
      }
   }

   /**
    * Shared confirmation dialog. num picks the message image: keyAction's flow uses 31 for
    * overwrite and 30 for a new game. Both buttons sit at x 65 and 415, y 630, matching the tbsl
    * and tbsr boxes.
    */
   private void paintDe(Canvas g, Paint p, int num) {
      T.TP.paintImage(g, p, Pic.imageSrcs(24), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(num), w_fixed / 2, h_fixed / 2,
            0);
      for (int i = 0; i < 2; i++) {
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(8), 65 + 350 * i, 630, i,
               2, 0);
      }
   }

   /**
    * The button image is drawn at 415, 650, the same point as the tb_r box set in keyAction.
    */
   private void paintTip(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(24), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(41), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(18), 415, 650, 0);
   }

   /**
    * All five rows of stage icons start 800 pixels off their resting y. Only the last row is set
    * moving, and runLayers passes the motion on to the rows above it.
    */
   private void initLayers() {
      for (int i = 0; i < layery.length; i++) {
         layery[i][0] = -800;
         layery[i][1] = 0;
      }
      for (int j = 0; j < layerspeed.length; j++) {
         layerspeed[j] = 0;
      }
      layery[4][1] = 1;
   }

   /**
    * Each moving row speeds up by layeradd every frame. Once its offset rises above -780 it starts
    * the row above it, which moves from the next frame on, because that row was already handled
    * this frame. For example, the offset goes -795, -785, -770, so the next row starts on the
    * third frame. After 18 frames the total distance of 855 has carried the row past 0, and the
    * next call pins it to 0 and stops it.
    */
   private void runLayers() {
      for (int i = 0; i < layery.length; i++) {
         if (layery[i][1] == 1) {
            if (layery[i][0] < 0) {
               layerspeed[i] += layeradd;
               layery[i][0] += layerspeed[i];
               if (layery[i][0] > -780) { // 预加载
                  if (i - 1 >= 0) {
                     layery[i - 1][1] = 1;
                  }
               }
            } else {
               layerspeed[i] = 0;
               layery[i][0] = 0;
               layery[i][1] = 0;
            }
         }
      }
   }

   /**
    * Stage i moves with row i / 3, so icons come in groups of three. With the saved stage index
    * tem, stages below tem are drawn as cleared with a spinning overlay, stage tem as current, and
    * the rest in their locked form. Numbers are drawn as i + 1.
    */
   public void paintLayers(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(1), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(46), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(47), w_fixed / 2, 77, 0);

      int tem;
      for (int i = 0; i < GameData.layer.length; i++) {
         if (which == 0) {
            tem = DB.db.getData1()[1];
         } else {
            tem = DB.db.getData2()[1];
         }
         if (i < tem) {
            T.TP.paintImage(g, p, Pic.imageSrcs(106), GameData.layer[i][0],
                  GameData.layer[i][1] + layery[i / 3][0], 0);
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(49),
                  GameData.layer[i][0] + 25, GameData.layer[i][1] + 12
                        + layery[i / 3][0], 0, 2, 0);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(50), i + 1,
                  GameData.layer[i][0] + 25, GameData.layer[i][1] + 12
                        + layery[i / 3][0], 0, 2, 0);
            T.TP.paintImageRotate(g, p, Pic.imageSrcs(107), 89, 89, rotate, GameData.layer[i][0],GameData.layer[i][1] + layery[i / 3][0]);
            rotate += 5;
            if (rotate > 360) {
               rotate = 0;
            }
         } else if (i == tem) {
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(48), GameData.layer[i][0],
                  GameData.layer[i][1] + layery[i / 3][0], 0, 2, 0);
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(49),
                  GameData.layer[i][0] + 25, GameData.layer[i][1] + 12
                        + layery[i / 3][0], 0, 2, 0);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(51), i + 1,
                  GameData.layer[i][0] + 25, GameData.layer[i][1] + 12
                        + layery[i / 3][0], 0, 2, 0);
         } else {
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(48), GameData.layer[i][0],
                  GameData.layer[i][1] + layery[i / 3][0], 1, 2, 0);
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(49),
                  GameData.layer[i][0] + 25, GameData.layer[i][1] + 12
                        + layery[i / 3][0], 1, 2, 0);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(51), i + 1,
                  GameData.layer[i][0] + 25, GameData.layer[i][1] + 12
                        + layery[i / 3][0], 0, 2, 0);
         }
      }
      T.TP.paintImage(g, p, Pic.imageSrcs(17), 50, 765, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(18), 430, 765, 0);
   }

   /**
    * The two mode buttons move in opposite directions as modely changes. At rest (modely 0) they
    * sit at y 350 and 450, where keyAction sets the tb_l and tb_r boxes.
    */
   private void paintModel(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(1), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(24), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImageX_FV(g, p, Pic.imageSrcs(92), w_fixed / 2, 350 - modely, 0, 2, 0);
      T.TP.paintImageX_FV(g, p, Pic.imageSrcs(92), w_fixed / 2, modely + 450, 1, 2, 0);
   }

   /**
    * With modely at 400, the buttons start at y -50 and 850.
    */
   private void initModel() {
      modely = 400;
      modelspeed = 0;
      modeladd = 5;
      modelstatus = 0;
   }

   /**
    * Phase 0 speeds up by 5 per frame: after 15 frames it has dropped 5+10+...+75 = 600, from 400
    * to exactly -200, which ends the phase. Phase 1 then climbs from -200, overshoots to 25 after
    * 9 frames, and is pinned to 0.
    */
   private void runModel() {
      switch (modelstatus) {
      case 0:
         if (modely > modelstop[0]) {
            modelspeed += modeladd;
            modely -= modelspeed;
         } else {
            modelstatus++;
            modelspeed = 0;
         }
         break;
      case 1:
         if (modely < modelstop[1]) {
            modelspeed += modeladd;
            modely += modelspeed;
         } else {
            modelstatus++;
            modelspeed = 0;
            modely = modelstop[1];
         }
         break;
      }
   }

   /**
    * Ten entries of 1: every hero type is offered. It runs only from initLead, just before the
    * roster's types are marked as taken.
    */
   private void initarraylist() {
      peop.clear();
      for (int i = 0; i < 10; i++) {
         peop.add(1);
      }
   }

   /**
    * Resets only the animation speed. hotelx and hotelmove are kept, so coming back to the hotel
    * shows the same page. loadingData resets them to 0.
    */
   private void initHotel() {
      hotelspeed = 0;
      hoteladd = 5;
      hotelstatus = 0;
   }

   /**
    * Moves hotelx toward hotelmove with growing speed, then pins it to the target and clears dir.
    * For example, scrolling from 0 to -375 reaches -390 on the 12th frame, and the 13th call pins
    * it to -375.
    */
   private void runHotel() {
      switch (dir) {
      case 1:
         if (hotelx < hotelmove) {
            hotelspeed += hoteladd;
            hotelx += hotelspeed;
         } else {
            hotelx = hotelmove;
            hotelspeed = 0;
            dir = 0;
         }
         break;
      case 2:
         if (hotelx > hotelmove) {
            hotelspeed += hoteladd;
            hotelx -= hotelspeed;
         } else {
            hotelx = hotelmove;
            hotelspeed = 0;
            dir = 0;
         }
         break;
      }
   }

   /**
    * Six offers at y 200 to 650 in steps of 90, each at x 370 to match the tb_pay1 to tb_pay6
    * boxes, with labels at x 185 and the back button at 380, 720.
    */
   private void paintshop(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(1), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(14), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(300), 240, 65, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(311), 370, 200, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(311), 370, 290, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(311), 370, 380, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(311), 370, 470, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(311), 370, 560, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(311), 370, 650, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(301), 185, 200, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(302), 185, 290, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(303), 185, 380, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(304), 185, 470, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(305), 185, 560, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(306), 185, 650, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(18), 380, 720, 0);// 返回

   }

   /**
    * Arrow images are drawn with index 1 on the left side when at page 0 and on the right side
    * when at page -1125. The slot area is clipped to 55,263-430,513, the same area that
    * keyPeople's 375 by 250 box tests, so scrolled slots outside it neither show nor respond. Only
    * heroes still offered get a picture and a price. The roster row is drawn after restore,
    * outside the clip.
    */
   private void paintHotel(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(1), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(32), w_fixed / 2, h_fixed / 2 - 60, 0);
      T.TP.paintNumberX(g, p, Pic.imageSrcs(40), money, 355, 148, 0, 0);
      if (hotelmove == -1125) {
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(33), 5, 355, 0, 2, 3, 7);
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(33), w_fixed - 5, 355, 1, 2, 4, 1);
      } else if (hotelmove == 0) {
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(33), 5, 355, 1, 2, 3, 7);
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(33), w_fixed - 5, 355, 0, 2, 4, 1);
      } else {
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(33), 5, 355, 0, 2, 3, 7);
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(33), w_fixed - 5, 355, 0, 2, 4, 1);
      }
      g.save();
      g.clipRect(55, 263, 430, 513);
      int i;
      for (i = 0; i < 10; i++)// 10个位置
      {
         T.TP.paintImage(g, p, Pic.imageSrcs(34), GameData.hotel[i][0] + hotelx,GameData.hotel[i][1], 0);
         if (peop.get(i) == 1) {
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(35),GameData.hotel[i][0] + hotelx, GameData.hotel[i][1] - 30, i, 10, 0);
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(36),GameData.hotel[i][0] + hotelx, GameData.hotel[i][1] + 40, i, 10, 0);
            T.TP.paintImage(g, p, Pic.imageSrcs(84), GameData.hotel[i][0] - 25 + hotelx, GameData.hotel[i][1] + 115, 0);
            T.TP.paintNumberX(g, p, Pic.imageSrcs(83), GameData.leadprice[i],GameData.hotel[i][0] + 15 + hotelx,GameData.hotel[i][1] + 115, 0, 0);
         }
      }
      g.restore();
      for (i = 0; i < lead.size(); i++)// 得到的英雄
      {
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(35),GameData.hotellead[i][0], GameData.hotellead[i][1],lead.get(i).getType(), 10, 0);
      }
      T.TP.paintImage(g, p, Pic.imageSrcs(99), 100, 720, 0);// 下一步
      T.TP.paintImage(g, p, Pic.imageSrcs(101), 380, 720, 0);// 返回
   }

   /**
    * Upgrade panel for lead.get(selectindex). Each of the four attribute slots uses image 108 when
    * that attribute is already at its maximum or learned, and image 38 otherwise. The highlight
    * and the lower description follow updataindex, and -1 leads to the default picture for the
    * hero type.
    */
   private void paintmess(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(87), w_fixed / 2, h_fixed / 2 - 35, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(37), w_fixed / 2 - 100, h_fixed / 2, 0);
      T.TP.paintImageX_FV(g, p, Pic.imageSrcs(39), w_fixed / 2 - 100,h_fixed / 2 - 60, selectlead, 10, 0);
      int[] temmark = new int[4];
      for (int i = 0; i < 4; i++) {
         switch (i) {
         case 0:
            if (lead.get(selectindex).getAttack() == GameData.leadmanattack[selectlead]) {
               temmark[0] = 1;
            } else {
               temmark[0] = 0;
            }
            break;
         case 1:
            if (lead.get(selectindex).getLife() == GameData.leadmaxlife[selectlead]) {
               temmark[1] = 1;
            } else {
               temmark[1] = 0;
            }
            break;
         case 2:
            if (lead.get(selectindex).isAttack1()) {
               temmark[2] = 1;
            } else {
               temmark[2] = 0;
            }
            break;
         case 3:
            if (lead.get(selectindex).isAttack2()) {
               temmark[3] = 1;
            } else {
               temmark[3] = 0;
            }
            break;
         }
         if (temmark[i] > 0) {
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(108), GameData.mess[i][0],
                  GameData.mess[i][1], i, 4, 0);
         } else {
            T.TP.paintImageX_FV(g, p, Pic.imageSrcs(38), GameData.mess[i][0],
                  GameData.mess[i][1], i, 4, 0);
         }
      }
      if (updataindex != -1) {
         T.TP.paintImage(g, p, Pic.imageSrcs(91),
               GameData.mess[updataindex][0], GameData.mess[updataindex][1], 0);
      }

      T.TP.paintImageX_FV(g, p, Pic.imageSrcs(36), w_fixed / 2 - 100,
            h_fixed / 2 - 150, selectlead, 10, 0);
      // 血
      T.TP.paintImage(g, p, Pic.imageSrcs(43), 370, 270, 4);
      T.TP.paintImage(g, p, Pic.imageSrcs(44), 370, 330, 4);
      T.TP.paintNumberX(g, p, Pic.imageSrcs(45), lead.get(selectindex).getLife(),
            370, 270, 0, 3);
      T.TP.paintNumberX(g, p, Pic.imageSrcs(45),
            lead.get(selectindex).getAttack(), 370, 330, 0, 3);
      T.TP.paintImage(g, p, Pic.imageSrcs(88), 85, 180, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(89), 240, 180, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(119), 395, 180, 0);
      switch (updataindex) {
      case 0:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(100), 355, 465, 1, 2, 0);
         break;
      case 1:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(100), 355, 465, 0, 2, 0);
         break;
      case 2:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(90), 355, 465, selectlead, 20,
               0);
         break;
      case 3:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(90), 355, 465,
               selectlead + 10, 20, 0);
         break;
      default:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(102), 355, 465, selectlead,
               10, 0);
         break;
      }
   }

   /**
    * Same layout as paintmess, except that all four slots are always drawn unmarked and a single
    * buy button sits at 240, 180, where the tb_l box is set.
    */
   private void paintBuymess(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(87), w_fixed / 2, h_fixed / 2 - 35, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(37), w_fixed / 2 - 100, h_fixed / 2, 0);
      T.TP.paintImageX_FV(g, p, Pic.imageSrcs(39), w_fixed / 2 - 100,
            h_fixed / 2 - 60, selectlead, 10, 0);
      for (int i = 0; i < 4; i++) {
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(38), GameData.mess[i][0],
               GameData.mess[i][1], i, 4, 0);
      }
      if (updataindex != -1) {
         T.TP.paintImage(g, p, Pic.imageSrcs(91),
               GameData.mess[updataindex][0], GameData.mess[updataindex][1], 0);
      }

      T.TP.paintImageX_FV(g, p, Pic.imageSrcs(36), w_fixed / 2 - 100,
            h_fixed / 2 - 150, selectlead, 10, 0);
      // 血
      T.TP.paintImage(g, p, Pic.imageSrcs(43), 370, 270, 4);
      T.TP.paintImage(g, p, Pic.imageSrcs(44), 370, 330, 4);
      T.TP.paintNumberX(g, p, Pic.imageSrcs(45), lead.get(selectindex).getLife(),
            370, 270, 0, 3);
      T.TP.paintNumberX(g, p, Pic.imageSrcs(45),
            lead.get(selectindex).getAttack(), 370, 330, 0, 3);
      T.TP.paintImage(g, p, Pic.imageSrcs(103), 240, 180, 0);

      switch (updataindex) {
      case 0:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(100), 355, 465, 1, 2, 0);
         break;
      case 1:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(100), 355, 465, 0, 2, 0);
         break;
      case 2:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(90), 355, 465, selectlead, 20,
               0);
         break;
      case 3:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(90), 355, 465,
               selectlead + 10, 20, 0);
         break;
      default:
         T.TP.paintImageX_FV(g, p, Pic.imageSrcs(102), 355, 465, selectlead,
               10, 0);
         break;
      }
   }

   /**
    * Current tutorial page, reset to 0 on entering status2_12.
    */
   private int imagenum;

   /**
    * Depends on keyAction leaving the tutorial as soon as imagenum reaches the page count.
    */
   private void paintMenuTeach(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(LayerData.menuteach[imagenum]),
            w_fixed / 2, h_fixed / 2, 0);
   }

   /**
    * status picks which part of image 13 is drawn as the name of the current page.
    */
   private void paintMenu(Canvas g, Paint p) {
      T.TP.paintImage(g, p, Pic.imageSrcs(11), w_fixed / 2, h_fixed / 2, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(12), w_fixed / 2, 190, 0);
      T.TP.paintImage(g, p, Pic.imageSrcs(10), 120, 660, 0, 2);
      T.TP.paintImage(g, p, Pic.imageSrcs(10), w_fixed / 2 + 120, 660,
            0);
      T.TP.paintImageX_FV(g, p, Pic.imageSrcs(13), w_fixed / 2, 660,
            status, 7, 0);
   }

   /**
    * Mirrors, state by state, the buttons that keyAction sets up, so each paintDebug call matches
    * a box positioned in the same frame.
    */
   private void paintDebug(Canvas g, Paint p) {
      switch (status2) {
      case status2_0:
         UIB.uib.tbsl.paintDebug(g, p);
         UIB.uib.tbsr.paintDebug(g, p);
         break;
      case status2_1:
         UIB.uib.tb_l.paintDebug(g, p);
         UIB.uib.tb_r.paintDebug(g, p);
         UIB.uib.tbsr.paintDebug(g, p);
         break;
      case status2_2:
         UIB.uib.tbsl.paintDebug(g, p);
         UIB.uib.tbsr.paintDebug(g, p);
         break;
      case status2_3:
         UIB.uib.tbsl.paintDebug(g, p);
         UIB.uib.tbsr.paintDebug(g, p);
         break;
      case status2_4:
         break;
      case status2_5:
         UIB.uib.tb_l.paintDebug(g, p);
         UIB.uib.tb_r.paintDebug(g, p);
         break;
      case status2_6:
         UIB.uib.tb_l.paintDebug(g, p);
         UIB.uib.tb_r.paintDebug(g, p);
         break;
      case status2_7:
         UIB.uib.tb_l.paintDebug(g, p);
         UIB.uib.tb_r.paintDebug(g, p);
         UIB.uib.tb_u.paintDebug(g, p);
         UIB.uib.tb_s.paintDebug(g, p);
         break;
      case status2_8:
         UIB.uib.tb_l.paintDebug(g, p);
         UIB.uib.tb_r.paintDebug(g, p);
         break;
      case status2_9:
         UIB.uib.tbsl.paintDebug(g, p);
         UIB.uib.tb_l.paintDebug(g, p);
         UIB.uib.tbsr.paintDebug(g, p);
         break;
      case status2_10:
         UIB.uib.tb_r.paintDebug(g, p);
         break;
      case status2_11:
         UIB.uib.tb_l.paintDebug(g, p);
         break;
      case status2_12:
         UIB.uib.tbsl.paintDebug(g, p);
         break;
      case status2_pay:
         UIB.uib.tb_shopreturn.paintDebug(g, p);
         UIB.uib.tb_pay1.paintDebug(g, p);
         UIB.uib.tb_pay2.paintDebug(g, p);
         UIB.uib.tb_pay3.paintDebug(g, p);
         UIB.uib.tb_pay4.paintDebug(g, p);
         UIB.uib.tb_pay5.paintDebug(g, p);
         UIB.uib.tb_pay6.paintDebug(g, p);
         break;
      default:
         switch (statusSel) {
         case status_0:
         case status_1:
         case status_2:
            break;
         case status_3:
            UIB.uib.tbsl.paintDebug(g, p);
            UIB.uib.tbsr.paintDebug(g, p);
            break;
         case status_4:
         case status_5:
            UIB.uib.tbsr.paintDebug(g, p);
            break;
         case status_6:
            break;
         default:
            UIB.uib.tb_l.paintDebug(g, p);
            UIB.uib.tb_r.paintDebug(g, p);
            UIB.uib.tb_s.paintDebug(g, p);
            break;
         }
         break;
      }
   }
   
   private void paintTest(Canvas g, Paint p) {
  		
  	}

   /**
    * Only stores the page. No case here does any setup.
    */
   public void setStatus(int status) {
      this.status = status;
      switch (status) {
      case status_0: // 开始游戏
      case status_1: // 故事
      case status_2: // 关于
      case status_3: // 声音
      case status_4: // 帮助一
      case status_5: // 帮助二
      case status_6: // 退出游戏
      default:
         break;
      }
   }

   /**
    * Opening the sound panel calls initSound(7), while the exit prompt uses 98. The help pages
    * pass 0 or 1, the offset from status_4.
    */
   public void setStatusSel(int statusSel) {
      this.statusSel = statusSel;
      switch (statusSel) {
      case status_0: // 开始游戏
      case status_1: // 故事
      case status_2: // 关于
      case status_6: // 退出游戏
         break;
      case status_3: // 声音
         Eff.eff.initSound(7);
         break;
      case status_4: // 帮助一
      case status_5: // 帮助二
         Eff.eff.initHelp(statusSel - status_4);
         break;
      default:
         break;
      }
   }

   /**
    * Entry actions for each flow state. They run once, on the change of state, not every frame.
    */
   public void setStatus2(int status2) {
      this.status2 = status2;
      switch (status2) {
      case status2_0:
         Eff.eff.initSound(98);
         break;
      case status2_1:
         Eff.eff.initLayer();
         break;
      // New-game and load prompts rebuild the roster for the chosen chapter, then fall through and
      // draw the chapter-selection layer with paintShady1 into the bitmap used as the dialog
      // backdrop.
      case status2_3:
      case status2_5:
         this.initLead();
      case status2_2:
      case status2_4:
         Eff.eff.paintLayer(canvas, paint);
         Eff.eff.paintShady1(canvas, paint);
         break;
      // Mode selection rebuilds the roster and restarts the button slide from its off-screen
      // start.
      case status2_6:
         this.initLead();
         this.initModel();
         break;
      case status2_7:
         initHotel();
         break;
      case status2_8:
         this.initLayers();
         break;
      // Clears the attribute selection and draws the hotel with paintShady1 into the backdrop.
      // There is no break, so control falls into the status2_10 case.
      case status2_9:
         updataindex = -1;
         paintHotel(canvas, paint);
         Eff.eff.paintShady1(canvas, paint);
      case status2_10:
         paintHotel(canvas, paint);
         Eff.eff.paintShady1(canvas, paint);
         break;
      case status2_11:
         paintHotel(canvas, paint);
         Eff.eff.paintShady1(canvas, paint);
         updataindex = -1;
         break;
      case status2_12:
         imagenum = 0;
         break;
      }
   }

   /**
    * Images load first. The bitmap and its canvas come next, sized to the fixed screen, because
    * later setStatus2 entries draw into them. The state setup follows, through the resume path
    * when cometogame is set. The hotel scroll is reset at the end.
    */
   public void loadingData() {
      this.loadingImage();
      bit = Bitmap.createBitmap(w_fixed, h_fixed, Bitmap.Config.ARGB_8888);
      canvas = new Canvas(bit);
      paint = new Paint();

      if (cometogame == false) {
         this.initData();
      } else {
         cometogame = false;
         this.initData1();// 读取存档
      }
      UIB.uib.refUIB();
      hotelmove = 0;// 左右移动的距离
      hotelx = 0;
   }

   /**
    * Frees the same image id lists that loadingImage filled and drops the bitmap, canvas and
    * paint.
    */
   public void disingData() {
      Pic.disImage(imageAsPNG, imageAsJPG);
      if (bit != null) {
         bit = null;
         canvas = null;
         paint = null;
      }

   }

   /**
    * The lists are cleared first so that repeated loads do not add ids twice.
    */
   private void loadingImage() {
      imageAsPNG.clear();
      imageAsJPG.clear();
      for (int id : imageNumsPNG) {
         imageAsPNG.add(id);
      }
      for (int id : imageNumsJPG) {
         imageAsJPG.add(id);
      }
      for (int i = 0; i < LayerData.menuteach.length; i++) {
         imageAsJPG.add(LayerData.menuteach[i]);
      }
      Pic.loadImage(imageAsPNG, imageAsJPG);
   }

   /**
    * Shows the billing library's exit dialog. exitCallback ends the process only when the player
    * confirms.
    */
   private void exitGame() {
      GameInterface.exit(BFFAActivity.bffa, exitCallback);
   }

   // ==========================计费部分=========================
      
      public void payGame(String payId) {
   		// payId picks the item to bill. pay_id has already been set by the shop button, and
   		// payResult credits gold only when the result code is 1.
   		GameInterface.doBilling(BFFAActivity.bffa, true, true, payId, null, payResult);
   	}

   	/**
   	 * Confirming ends the whole process with System.exit(0). Cancelling does nothing, so the menu
   	 * stays in its current state.
   	 */
   	private static final GameInterface.GameExitCallback exitCallback = new GameInterface.GameExitCallback() {
   		@Override
   		public void onConfirmExit() {
   			System.exit(0);
   		}

   		@Override
   		public void onCancelExit() {
   		}
   	};

   	/**
   	 * Code 1 credits gold through pay_ok, code 2 reports failure, and every other code is reported
   	 * as cancelled. Each result is shown as a short toast. Only code 1 changes money or the save.
   	 */
   	private static final GameInterface.IPayCallback payResult = new GameInterface.IPayCallback() {
   		@Override
   		public void onResult(int resultCode, String billingIndex, Object arg) {
   			String result = "";
   			switch (resultCode) {
   			case 1: // 成功
                pay_ok();
   				result = "购买道具成功！";
   				break;
   			case 2: // 失败
   				result = "购买道具失败！";
   				break;
   			default:
   				result = "购买道具取消！";
   				break;
   			}
   			Toast.makeText(BFFAActivity.bffa, result, Toast.LENGTH_SHORT).show();
   		}
   	};

      /**
       * -1 until a shop button is pressed. It indexes gold_pay_ok, so it must be set before pay_ok
       * runs.
       */
      public static int pay_id = -1;

      /**
       * Gold for each offer, in the same order as tb_pay1 to tb_pay6 and pay_id 0-5.
       */
      public static int[] gold_pay_ok = {4000,10000,25000,60000,100000,200000};

      /**
       * Adds the offer's gold, writes the new total to index 2 of the chosen chapter's save, sets
       * index 0 to 1 (the flag chapter selection reads to offer loading a save), and saves the
       * database. For example, pay_id 1 with money 500 gives 10500. which equal to 0 writes the
       * first slot, and any other value the second.
       */
      public static void pay_ok() {
         
         money += gold_pay_ok[pay_id];
         if(which == 0){
              int[] data1 = DB.db.getData1();
              data1[2] = money;
              data1[0] = 1;
              DB.db.setData1(data1);
          }else{
              int[] data2 = DB.db.getData2();
              data2[2] = money;
              data2[0] = 1;
              DB.db.setData2(data2);
          }
          DB.db.saveDB();
      }

}
