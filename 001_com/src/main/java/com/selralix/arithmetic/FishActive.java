/*
 * Builds four fishing-activity periods for one day, in minutes from 0 to 1440, from the moon rise
 * and set times of yesterday, today and tomorrow, then adjusts their levels. The calls must run in
 * order. initTime creates the shared static list, sunInfluence and tideInfluence add a level to
 * periods containing sunrise, sunset or a high tide, and settlement caps the levels. Each call
 * assigns a fresh list, so a list returned earlier is not changed by later calls. A period whose
 * start is -1 is treated as absent and skipped by the sun and tide steps.
 */
package com.selralix.arithmetic;

import android.util.Log;

import com.selralix.model.FishActiveInfo;
import com.selralix.util.tool.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;

public class FishActive {
   
	private static String tag = "FishActive";
	
	private static List<FishActiveInfo> fishActiveInfo;
	
	public static List<FishActiveInfo> getFishActive(SunMoonTime todaySunMoonTime,SunMoonTime yesterdaySunMoonTime,SunMoonTime tomorrowSunMoonTime,
			              Tides.TideResult result){
		
		fishActiveInfo = new ArrayList<FishActiveInfo>();
		
		//初始化
		initTime(todaySunMoonTime, yesterdaySunMoonTime, tomorrowSunMoonTime);
		//日出日落影响
		sunInfluence(todaySunMoonTime);
		
		//潮汐
		tideInfluence(result);
		
		//结算
		settlement();
		
		for(FishActiveInfo Info:fishActiveInfo){
			
			Log.i(tag, "time:"+(Info.getStartTime()>0?UtilityDateTime.getInstance().minuteToHour(Info.getStartTime()):Info.getStartTime())+"-----"+
		            (Info.getEndTime()>0?UtilityDateTime.getInstance().minuteToHour(Info.getEndTime()):Info.getEndTime())+"   等级:"+Info.getLiveness());
			
		}
		
		return fishActiveInfo;
		
		
	}
	
	/**
	 * Caps every level at 4. If any period reached the cap, the moon-event periods at indexes 2
	 * and 3 also gain one level up to 4; e.g. a period at 2 with sun and two tides reaches 5,
	 * becomes 4, and lifts period 2 from 1 to 2.
	 */
	private static void settlement(){
           
		boolean judg=false;
		for(FishActiveInfo Info:fishActiveInfo){
			
			if(Info.getLiveness()>=4){
				Info.setLiveness(4);
				judg=true;
			}
		}
		
		if(judg){
			
			fishActiveInfo.get(2).setLiveness(fishActiveInfo.get(2).getLiveness()<=3?fishActiveInfo.get(2).getLiveness()+1:fishActiveInfo.get(2).getLiveness());
			fishActiveInfo.get(3).setLiveness(fishActiveInfo.get(3).getLiveness()<=3?fishActiveInfo.get(3).getLiveness()+1:fishActiveInfo.get(3).getLiveness());
			
		}
		
	}
	
	private static void tideInfluence(Tides.TideResult result){
 
		 List<Tides.TidePeakPoint> tidePeakPoint = result.peakPoints;
		 for(Tides.TidePeakPoint peakPoint:tidePeakPoint){
			 if(peakPoint.getType().toString().equals("HIGH")){
	
				  UtilityDateTime.getInstance().minuteToHour(peakPoint.getMinuts());
			       
				  int times=peakPoint.getMinuts();
				  
				  for(FishActiveInfo Info:fishActiveInfo){
	            	  
					  // Each HIGH peak inside an active period, boundaries included, adds one
					  // level, so two high tides in one window add two.
					  if(Info.getStartTime()>=0 && ((Info.getStartTime()>=times && Info.getEndTime()<=times) ||(Info.getStartTime()<=times && Info.getEndTime()>=times))){
						  
						  Info.setLiveness(Info.getLiveness()+1);
						  
					  }
					  
					  
				  }
	              
			  }
			 
		 }
	}
	
	private static void sunInfluence(SunMoonTime sunMoonTime){
		
		int sunRise=getData(sunMoonTime.getSunRise()[0]);
		int sunSet=getData(sunMoonTime.getSunSet()[0]);
		if(sunRise>0 && sunSet>0){
			for(FishActiveInfo Info:fishActiveInfo){
				  
				  // Uses only the first sunrise and sunset entries. An active period containing
				  // either one, boundaries included, gains a single level even if it spans both.
				  if(Info.getStartTime()>=0 && ((Info.getStartTime()>=sunRise && Info.getEndTime()<=sunRise) ||(Info.getStartTime()>=sunSet && Info.getEndTime()<=sunSet)||(Info.getStartTime()<=sunRise && Info.getEndTime()>=sunRise) ||(Info.getStartTime()<=sunSet && Info.getEndTime()>=sunSet)) ){
	            	  
					  Info.setLiveness(Info.getLiveness()+1);
					  
				  }
				  
				  
			  }
		}
		
	}
	
	private static void initTime(SunMoonTime todaySunMoonTime,SunMoonTime yesterdaySunMoonTime,SunMoonTime tomorrowSunMoonTime){

		int moonRiseStartTime=getData(todaySunMoonTime.getMoonRise());
		int moonSetStartTime=getData(todaySunMoonTime.getMoonSet());
		
		int yestdayRisetime=getData(yesterdaySunMoonTime.getMoonRise());
		int yestdaySettime=getData(yesterdaySunMoonTime.getMoonSet());
		
		int tomorRise=getData(tomorrowSunMoonTime.getMoonRise());
		int tomorSet=getData(tomorrowSunMoonTime.getMoonSet());
		
		int[] arrayStartTime;
		
		Log.i(tag, "moonRiseStartTime:"+todaySunMoonTime.getMoonRise()+"moonSetStartTime:"+todaySunMoonTime.getMoonSet());
		
		int max=0;
		int min=0;
		// max and min are the later and earlier of today's moon events; a missing event (-1)
		// always ends up as min.
		if(moonRiseStartTime>moonSetStartTime){
			max=moonRiseStartTime;
			min=moonSetStartTime;
		}else{
			max=moonSetStartTime;
			min=moonRiseStartTime;
		}
		
		 int y_number=0;
         
		 if(yestdayRisetime>yestdaySettime){
         	y_number=yestdayRisetime;
         }else{
         	y_number=yestdaySettime;
         }
		
		// 今天月出与月落之间的中点
        int temp_y=0;
        
        int y=-1;
        
        // With both events present, period 1 starts midway between them, e.g. rise 300 and set 900
        // give 600. With only the later one, it uses the gap after yesterday's later event
        // instead: yesterday 1300 and max 500 give (500-140)/2 = 180.
        if(min>=0 && max>=0){
        	y=max-min;
        	y=y/2;
        	temp_y=min+y;
        }else if(max>=0 && min<0 && y_number>0){
        	temp_y=1440-y_number;
        	y=max-temp_y;
        	y=y/2;
        	temp_y=y;
        }else{
        	y=-1;
        	temp_y=y;
        }
		
		// 昨天最后的月亮事件与今天最早的月亮事件之间的中点
		int temp=-1;
		
		int minZ=0;
		
		// Period 0 starts midway between yesterday's last event and today's first, counting across
		// midnight; e.g. yesterday's latest at 1200 and min 300 give y = (240+300)/2 = 270 and a
		// start of 30.
		if(yestdayRisetime>0 && yestdaySettime>0 && min>0){
			
			double yestLatest;
			if(yesterdaySunMoonTime.getMoonRise()>yesterdaySunMoonTime.getMoonSet()){
				yestLatest=yesterdaySunMoonTime.getMoonRise();
			}else{
				yestLatest=yesterdaySunMoonTime.getMoonSet();
			}
			    
			    minZ=getData(yestLatest);
			    
			    y=1440-minZ;
			    y=(y+min)/2;
			    temp=min-y;
			
		}
		
		
		if(tomorRise>tomorSet){
			minZ=tomorSet;
		}else{
			minZ=tomorRise;
		}
		
		// 今天最后的月亮事件与明天最早的月亮事件之间的中点
		int y_temp=(1440-max+minZ)/2;
		
		 y_temp=max+y_temp;
		
		 int tomorStart;
		 if(y_temp<1440){
			 tomorStart=y_temp;
		 }else{
			 tomorStart=-1;
		 }
		 
		 int tempEnd=0;
		
		// Without a start from yesterday, period 0 uses tomorStart if two hours still fit before
		// midnight. Otherwise it becomes 0 to temp+120 when that end exceeds 50 (temp -30 gives
		// 0-90), or tomorStart to 1440 when more than 50 minutes remain, or it is dropped.
		if(temp<0){
			
			
			if(tomorStart+120<1440 && tomorStart!=-1){
				temp=tomorStart;
				
			}else{
				
				y=temp+120;
				
				minZ=1440-tomorStart;
				
				if(y>50){
					tempEnd=temp+120;
					temp=0;
				}else if(tomorStart!=-1 && minZ >50){
					tempEnd=1440;
					temp=tomorStart;
				}else{
					temp=-1;
				}
				
			}
			
		
		}
		
		 // The order fixes the meaning of each index: 0 and 1 are two-hour windows at level 2, and
		 // 2 and 3 are one-hour windows at level 1. settlement relies on indexes 2 and 3.
		 arrayStartTime=new int[]{temp,temp_y,min,max};
		 
		  for(int i=0;i<arrayStartTime.length;i++){
			   FishActiveInfo data=new FishActiveInfo();
			  data.setStartTime(arrayStartTime[i]);
			  if(i==0 && tempEnd>50){
				  data.setEndTime(tempEnd);
			  }else{
				  data.setEndTime(i>1?arrayStartTime[i]+60:arrayStartTime[i]+120 );  
				  if(data.getEndTime()>1440){
					  data.setEndTime(1440);
				  }
			  }
			  
			  // A window shorter than 50 minutes, for example after the 1440 cap, is disabled by
			  // setting its start to -1.
			  if((data.getEndTime()-data.getStartTime())<50){
				  data.setStartTime(-1);
			  }
			  
			  data.setLiveness(i>1?1:2);
			  
			  fishActiveInfo.add(data);
			     
		  }
		
		
	}
	
	private static int getData(double data){
		
		// Negative inputs, the marker for a missing event, map to -1; other values are converted
		// to minutes of the day.
		return (data<0 || "".equals(data))?-1:UtilityDateTime.getInstance().doubleToMinute(data);
		
	}

			
}
