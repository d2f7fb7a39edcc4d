/*
 * Holds progress toward goals for points and activity count, plus the goal values. The build
 * overloads set the four values, and the percent getters give progress as a whole-number share of
 * each goal.
 */
package com.ralvaza.biblicallanguages.model.statistics;

import com.ralvaza.biblicallanguages.core.utils.Formats;

public class GoalsStatistics {

    private GoalsStatistics(Integer points, Integer pointsGoal, Integer count, Integer countGoal){
        this.points     = points;
        this.pointsGoal = pointsGoal;

        this.count      = count;
        this.countGoal  = countGoal;
    }

    /**
     * Starts both points and count at zero, for when only the goals are known.
     */
    public static GoalsStatistics build(Integer pointsGoal, Integer countGoal){
        return new GoalsStatistics(0, pointsGoal, 0, countGoal);
    }

    public static GoalsStatistics build(Integer points, Integer pointsGoal, Integer count, Integer countGoal){
        return new GoalsStatistics(points, pointsGoal, count, countGoal);
    }

    private Integer points;
    private Integer pointsGoal;

    private Integer count;
    private Integer countGoal;

    private Integer learnings;
    private Integer reviews;
    private Integer trainings;
    private Integer speedruns;

    /**
     * A null points value is read as 0, and getCount does the same for count.
     */
    public Integer getPoints(){
        return (this.points != null) ? this.points : 0;
    }

    public String getPointsFormatted(){
        if(this.getPoints() == null){
            return "0";
        }

        return Formats.number(this.getPoints());
    }

    public Integer getPointsGoal(){
        return this.pointsGoal;
    }

    public String getPointsGoalFormatted(){
        if(this.getPointsGoal() == null){
            return "0";
        }

        return Formats.number(this.getPointsGoal());
    }

    public Integer getCount(){
        return (this.count != null) ? this.count : 0;
    }

    public String getCountFormatted(){
        if(this.getCount() == null){
            return "0";
        }

        return Formats.number(this.getCount());
    }

    public Integer getCountGoal(){
        return this.countGoal;
    }

    public String getCountGoalFormatted(){
        if(this.getCountGoal() == null){
            return "0";
        }

        return Formats.number(this.getCountGoal());
    }

    /**
     * The ratio is rounded up to a whole percent. For example, 1 point of a goal of 3 gives 33.3,
     * which becomes 34. 90 of 60 gives 150, so values above 100 are possible. Zero points or a
     * zero goal give 0 and skip the division.
     */
    public Integer getPointsPercents(){
        return (this.points > 0 && this.pointsGoal != 0) ? (int) Math.ceil((this.points / (float) this.pointsGoal) * 100) : 0;
    }

    /**
     * Uses the same rule as getPointsPercents for the count. For example, 45 of a goal of 60 gives
     * 75.
     */
    public Integer getCountPercents(){
        return (this.count > 0 && this.countGoal != 0) ? (int) Math.ceil((this.count / (float) this.countGoal) * 100) : 0;
    }
}
