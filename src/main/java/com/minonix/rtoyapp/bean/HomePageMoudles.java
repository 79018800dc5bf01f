package com.minonix.rtoyapp.bean;

import com.google.gson.annotations.SerializedName;
import com.minonix.rtoyapp.model.data.BabyInfoData;

import java.io.Serializable;
import java.util.List;

/**
 * 这里封装首页模块的数据实体 列表载体
 * 
 */
@SuppressWarnings("serial")
public class HomePageMoudles  implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * Expected attr values, each paired with one predicate. For example, attr "gp" makes
	 * isGrowthPlan true and every other attr predicate false; isAlarm can still be true because it
	 * also checks the title.
	 */
	public static final String BEST = "best";
	public static final String FAVORITE = "favorite"; // 收藏
	public static final String GRWOTH = "gp"; // 成长计划
	public static final String BILINGUAL = "be"; // 双语教育
	public static final String VIP = "vip";
	public static final String ACHIEVEMENT = "score";
	public static final String CLS = "cls";
	public static final String ALARM = "alarm";
	public static final String COURSE_PLAN = "aiStudy";
	public static final String DEFAULT_MOD = "mod";
	public static final String HABIT = "habit";
	public static final String HAVE_BABY = "have_baby";
	public static final String NOT_HAVA_BABY = "not_hava_baby";
	public static final String BANNER = "banner";
	public static final String BABY_STIR = "baby";

	public String topicname;
	/** 模块标题 */
	public String title;
	/** 内容 */
	public String description;
	/**
	 * 模块类型，如 banner、vip、best、cls 等，
	 * attr=banner 时 categories 作为广告位轮播使用
	 */
	public String attr;
	/** rest 类型 【表示包含音频tts rest 等类型】 */
	public String level;
	/** 是否为开放模块 */
	public int isopen;
	/** 模块图标 */
	public String icon;
	/** categories数据 */
	public List<HomePageCateItem> categories;

	/**
	 * Progress, the star total and the word, sentence and listen counts are copied as given from
	 * the response; nothing in this class derives or bounds them.
	 */
	public float process;
	/**
	 * Read from the JSON key star_total instead of the field name.
	 */
	@SerializedName("star_total")
	public int starTotal;

	public int word;

	public int sentence;

	public int listen;

	public int id;

	/**之前的请求接口添加的babyinfo数据**/
	public BabyInfoData babyInfo;

	public String getAttr() {
		return this.attr;
	}

	public BabyInfoData getBabyInfo() {
		return babyInfo;
	}

	public List<HomePageCateItem> getCategories() {
		return this.categories;
	}

	public String getDescription() {
		return this.description;
	}

	public String getIcon() {
		return this.icon;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * 获取是否为开放模块 【1开放】
	 *
	 * @return int
	 */
	public int getIsopen() {
		return this.isopen;
	}

	public String getLevel() {
		return this.level;
	}

	public int getListen() {
		return this.listen;
	}

	public float getProcess() {
		return this.process;
	}

	public int getSentence() {
		return this.sentence;
	}

	public int getStarTotal() {
		return this.starTotal;
	}

	/**
	 * 获取模块title */
	public String getTitle() {
		return this.title;
	}

	public String getTopicname() {
		return this.topicname;
	}


	/**
	 * 获取单词模块的单词个数
	 *
	 * @return int
	 */
	public int getWord() {
		return this.word;
	}

	/**
	 * Each predicate calls equals on the constant rather than on attr, so a module with a null
	 * attr answers false instead of throwing.
	 */
	public boolean haveBaby() {
		return HAVE_BABY.equals(this.attr);
	}

	public boolean isAchievement() {
		return ACHIEVEMENT.equals(this.attr);
	}

	/**
	 * True either when attr is "alarm" or when the title equals a fixed label, so a module with
	 * some other attr still counts as an alarm module because of its title.
	 */
	public boolean isAlarm() {
		return ALARM.equals(this.attr) || "闹钟响铃".equals(title);
	}

	public boolean isBabyStir() {
		return BABY_STIR.equals(this.attr);
	}

	public boolean isBanner() {
		return BANNER.equals(this.attr);
	}

	public boolean isBest() {
		return BEST.equals(this.attr);
	}

	public boolean isBilingual() {
		return BILINGUAL.equals(this.attr);
	}

	public boolean isClass() {
		return CLS.equals(this.attr);
	}

	public boolean isCoursePlan() {
		return COURSE_PLAN.equals(this.attr);
	}

	public boolean isDefaultMod() {
		return DEFAULT_MOD.equals(this.attr);
	}

	public boolean isFavorite() {
		return FAVORITE.equals(this.attr);
	}

	public boolean isGrowthPlan() {
		return GRWOTH.equals(this.attr);
	}

	public boolean isHabit() {
		return HABIT.equals(this.attr);
	}


	public boolean isVip() {
		return VIP.equals(this.attr);
	}

	/**
	 * Independent of haveBaby: an attr that is neither have_baby nor not_hava_baby makes both
	 * methods return false.
	 */
	public boolean notHaveBaby() {
		return NOT_HAVA_BABY.equals(this.attr);
	}

	/**
	 * No validation is done here; an attr outside the constants just makes every attr predicate
	 * return false.
	 */
	public void setAttr(final String attr) {
		this.attr = attr;
	}

	public void setBabyInfo(BabyInfoData babyInfo) {
		this.babyInfo = babyInfo;
	}

	public void setCategories(final List<HomePageCateItem> categories) {
		this.categories = categories;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setIcon(final String icon) {
		this.icon = icon;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setIsopen(final int isopen) {
		this.isopen = isopen;
	}

	public void setLevel(final String level) {
		this.level = level;
	}

	public void setListen(final int listen) {
		this.listen = listen;
	}

	public void setProcess(final float process) {
		this.process = process;
	}

	public void setSentence(final int sentence) {
		this.sentence = sentence;
	}

	public void setStarTotal(final int starTotal) {
		this.starTotal = starTotal;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setTopicname(final String topicname) {
		this.topicname = topicname;
	}

	public void setWord(final int word) {
		this.word = word;
	}
}
