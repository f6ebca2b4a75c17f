/*
 * Computes a score capped at 100 from memory use, cached garbage size and two 5-point feature
 * bonuses, persisting it through ScorePrefs. refreshScore reuses the stored score and applies only
 * the change in bonus state since the last marking, while computeBaseScore writes a 90-based score
 * marked as fake. Each bonus is recorded as a marked flag, and adjustBonusFlags compares those
 * flags with the current settings to produce a delta. The flags must therefore stay in step with
 * every score written.
 */
package com.ixdano.mobilesafe.util;

import android.content.Context;

import com.ixdano.prefs.AppSettings;
import com.ixdano.prefs.ScorePrefs;
import com.ixdano.garbagecleaner.dao.GarbageDao;
import com.ixdano.garbagecleaner.util.MemoryUtils;

public class ScoreCalculator {

	public static int refreshScore(Context context) {
		// 基线分
        int score = ScorePrefs.getMarkedScore(context);
        // A stored score of 0 or less triggers a full recomputation. computeFallbackScore also
        // syncs both marked flags to the current settings, so the following adjustBonusFlags adds
        // 0 unless a setting changes in between.
        if (score <= 0) {
        	// 当没有基线分或基线分非法时才重新计算基线分
        	score = computeFallbackScore(context);
        }
    
        // Adds only the change since the last marking, from -10 to +10. For example, a stored 80
        // with notification intercept newly enabled gives 85.
        score += adjustBonusFlags(context);
    
        // Only the upper bound is clamped.
        if (score > 100) {
        	score = 100;
        }
        // 回写真正的基线分
        ScorePrefs.setMarkedScore(context, score);
        ScorePrefs.setHasMarkedRealScore(context, true);
        ScorePrefs.setHasMarkedFakeScore(context, false);

        return score;
    }

	public static int computeBaseScore(Context context) {

		// Called to sync the marked flags; its delta is discarded because the score restarts from
		// 90.
		adjustBonusFlags(context);

		// Base 90 plus up to two 5-point bonuses gives a score from 90 to 100.
		int score = 90;

		score += updateNotificationInterceptBonus(context);

		score += updateAppMonitorBonus(context);

		// 回写基线分
		ScorePrefs.setMarkedScore(context, score);
		ScorePrefs.setHasMarkedRealScore(context, false);
		ScorePrefs.setHasMarkedFakeScore(context, true);
		return score;
	}

    public static int memoryScore(Context context) {
        long availMem = MemoryUtils.getAvailableMemory(context);
        long totalMem = MemoryUtils.getTotalMemory(context);
        double pluginScore = 1*0.2;
        // Free fraction plus 0.2, scaled by 60. With total 4000 and available 1000: (0.25 + 0.2) *
        // 60 = 27. The range runs from 12 with no free memory to 72 with all memory free,
        // truncated by the cast.
        double score = (1 - (double) (totalMem - availMem) / (double) totalMem + pluginScore) * 60;
        return (int)score;
    }

	public static int cacheScore(Context context) {
		long totalSize = new GarbageDao().getTotalSize(context);
        // Above 10240, 10% of 30 is deducted: 30 - 3.0 is narrowed back to int, giving 27.
        if (totalSize > 1024*10) {// 缓存大于10240时扣掉10%的分
            int tempScore = 30;
            tempScore -= tempScore * 0.1;
            return tempScore;
        } else {
            return 30;
        }
    }

	public static int updateNotificationInterceptBonus(Context context) {
		// 通知拦截得分
		boolean notificationInterceptEnabled = AppSettings.isNotificationServiceEnabled(context);
    	// Records the bonus as marked so adjustBonusFlags will not count it again.
    	ScorePrefs.setMarkedNotificationInterceptScore(context, notificationInterceptEnabled);
    	return notificationInterceptEnabled ? 5 : 0;
	}

	public static int updateAppMonitorBonus(Context context) {
		// 应用监控得分
		boolean useAppMonitor = AppSettings.isAppMonitorLaunched(context);
    	ScorePrefs.setMarkedAppMonitorScore(context, useAppMonitor);
    	return useAppMonitor ? 5 : 0;
	}

    private static int computeFallbackScore(Context context){
        // Example: 27 memory + 27 cache + 5 + 5 = 64; the sum is capped at 100.
        int score = memoryScore(context) + cacheScore(context) + updateNotificationInterceptBonus(context) + updateAppMonitorBonus(context);
        score = score > 100 ? 100 : score;
        ScorePrefs.setMarkedScore(context, score);
        return score;
    }
    
    /**
     * 根据通知拦截和安装监控状态更新基线分
     * @param context
     */
    private static int adjustBonusFlags(Context context) {
    	int totalBonusScore = 0;
    	// Each feature contributes +5 when enabled but not yet marked, and -5 when marked but now
    	// disabled. The flag is flipped at the same time, so repeated calls return 0 until the
    	// setting changes again.
    	if (AppSettings.isNotificationServiceEnabled(context)) {
			if (!ScorePrefs.hasMarkedNotificationInterceptScore(context)) {
	    		totalBonusScore = +5;
	    		ScorePrefs.setMarkedNotificationInterceptScore(context, true);
	    	}
		} else if (ScorePrefs.hasMarkedNotificationInterceptScore(context)) {
            totalBonusScore = -5;
            ScorePrefs.setMarkedNotificationInterceptScore(context, false);
        }
    	if (AppSettings.isAppMonitorLaunched(context)) {
			if (!ScorePrefs.hasMarkedAppMonitorScore(context)) {
				totalBonusScore += 5;
				ScorePrefs.setMarkedAppMonitorScore(context, true);
			}
		} else if (ScorePrefs.hasMarkedAppMonitorScore(context)) {
			totalBonusScore += -5;
			ScorePrefs.setMarkedAppMonitorScore(context, false);
		}
    	
    	return totalBonusScore;
    }
}
