/*
 * Builds a three-level year, month and day tree for a picker. Each level implements
 * IPickerViewData, so its name field is the label the picker shows. MouthBeen and Days are inner,
 * non-static classes: a MouthBeen needs an existing YearDateBeen (yearBeen.new MouthBeen(...)),
 * and a Days needs a MouthBeen. Lists are kept by reference as passed in, and nothing here fills
 * them or checks that the days fit the month.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

public class YearDateBeen implements IPickerViewData{
    /**
     * An int, so it reads 0 when the no-argument constructor is used and setYear is never called.
     */
    private int year;//年
    private String yearname;
    private ArrayList<MouthBeen> mouth;


    public ArrayList<MouthBeen> getMouth() {
        return mouth;
    }

    /**
     * The picker label comes from yearname, not year, so it is null until yearname is set.
     */
    @Override
    public String getPickerViewText() { return getYearname(); }

    public int getYear() {
        return year;
    }

    public String getYearname() {
        return yearname;
    }

    public void setMouth(ArrayList<MouthBeen> mouth) {
        this.mouth = mouth;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setYearname(String yearname) {
        this.yearname = yearname;
    }

    public YearDateBeen() {
    }

    public YearDateBeen(int year, String yearname, ArrayList<MouthBeen> mouth) {
        this.year = year;
        this.yearname = yearname;
        this.mouth = mouth;
    }

    public class MouthBeen implements IPickerViewData{
        private int mouth;
        private String mouthName;

        @Override
        public String getPickerViewText() {
            return getMouthName();
        }

        public ArrayList<Days> getDays() {
            return days;
        }

        public int getMouth() {
            return mouth;
        }

        public String getMouthName() {
            return mouthName;
        }

        public void setDays(ArrayList<Days> days) {
            this.days = days;
        }

        public void setMouth(int mouth) {
            this.mouth = mouth;
        }

        public void setMouthName(String mouthName) {
            this.mouthName = mouthName;
        }

        /**
         * Declared after its accessors but an ordinary field. The no-argument constructor leaves
         * it null, so getDays returns null until setDays is called.
         */
        private ArrayList<Days> days;

        public MouthBeen() {
        }

        public MouthBeen(int mouth, String mouthName, ArrayList<Days> days) {
            this.mouth = mouth;
            this.mouthName = mouthName;
            this.days = days;
        }

        /**
         * Has no no-argument constructor, so each Days must be created with its number and label
         * through an enclosing month, e.g. month.new Days(5, label).
         */
        public class Days implements IPickerViewData {
            private int day;//天
            private String dayName;

            @Override
            public String getPickerViewText() {
                return getDayName();
            }

            public int getDay() {
                return day;
            }

            public String getDayName() {
                return dayName;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setDayName(String dayName) {
                this.dayName = dayName;
            }

            public Days(int day, String dayName) {
                this.day = day;
                this.dayName = dayName;
            }
        }
    }



}
