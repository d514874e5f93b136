/*
 * Turns accelerometer readings into three gesture callbacks: shake, lay-down and rock. init
 * fetches four sensors and registers one shared static listener for all of them, but the
 * listener's handEvent passes only accelerometer samples on to shanke, which looks at them at most
 * once per 100 ms. shanke tests first for a shake, then for a lay-down, then for a rock. Every
 * fired event stamps lastEventtime, so all sensor input is ignored for the next 10 seconds. The
 * callback target is set separately through setDoobaEvent and can be set before or after init.
 */
package com.fenvonor.robot.app.biz;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.fenvonor.base.log.Logger;

public class GsensorManager {
    private final static GsensorManager instance = new GsensorManager();

    static final String TAG = GsensorManager.class.getSimpleName() + "s";

    /**
     * Threshold for the scaled change rate computed in shanke; a vector change of 15 between
     * samples 100 ms apart gives 15 / 100 * 10000 = 1500 and counts as a shake.
     */
    static int SPEED_SHRESHOLD = 1500;// 摇晃速度   
    private static int ROLL_EVENT_COUNT = 40;
    /**
     * Quiet period after any fired event: while fewer than this many milliseconds have passed
     * since lastEventtime, handEvent drops every sample.
     */
    static int EVENT_LIMIT_TIME = 10000; // 触发事件之后10s内不再触发
    private static int EVENT_ROLL_CLEAR_TIME = 500;
    private static int EVENT_ROLL_CLEAR_TIMES = 3;

    /**
     * One listener instance is shared by every init call and by setDoobaEvent, so its detection
     * state and its callback apply to the whole process.
     */
    static MySensorEventListener mySensorEventListener = new MySensorEventListener();

    /**
     * The Context is used here only to get the SensorManager and is stored on the listener; every
     * call returns the same singleton.
     */
    public synchronized static GsensorManager init(Context context) {
        Logger.log(TAG, "init .. gsensor");
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyrosensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        Sensor orensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
        //加速度值可以测定运动物体的倾斜角度, 从而判断手机处在何种状态(a,b)  
        Sensor accelsensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //在无任何外力加速的情况下返回零
        Sensor accelsensor1 = sensorManager
                .getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        mySensorEventListener.setContext(context);
        sensorManager.registerListener(mySensorEventListener, gyrosensor,
                SensorManager.SENSOR_DELAY_GAME);// SENSOR_DELAY_GAME
        sensorManager.registerListener(mySensorEventListener, accelsensor1,
                SensorManager.SENSOR_DELAY_GAME);// SENSOR_DELAY_GAME
        sensorManager.registerListener(mySensorEventListener, accelsensor,
                SensorManager.SENSOR_DELAY_GAME);// SENSOR_DELAY_GAME
        sensorManager.registerListener(mySensorEventListener, orensor,
                SensorManager.SENSOR_DELAY_GAME);// SENSOR_DELAY_GAME
        return instance;
    }

    /**
     * Each callback is null-checked before it is called, so passing null only silences the events
     * while detection and the quiet period keep running.
     */
    public
	static void setDoobaEvent(DoobaEvent doobaEvent) {
    	mySensorEventListener.setListener(doobaEvent);
    }
    
    /**
     * Methods are invoked synchronously from handEvent while its lock is held, on the thread that
     * delivers sensor events.
     */
    public interface DoobaEvent{
    	public void isShanke();
    	public void isLayDown();
    	public void isRock();
    }
    
     static class MySensorEventListener implements SensorEventListener {

        /**
         * Minimum gap between processed accelerometer samples; samples that arrive sooner are
         * dropped without updating lastX/Y/Z.
         */
        private int UPTATE_INTERVAL_TIME = 100;// 两次处理信号之间的最小毫秒数
        private long lastUpdateTime = 0;// 上次处理时间
        /**
         * The first processed sample takes its deltas against -1, but lastUpdateTime starts at 0,
         * so that first interval is huge, its scaled rate is near zero, and no shake fires.
         */
        float lastX = -1;//记录上次的值
        float lastY = -1;
        float lastZ = -1;
        /**
         * Time of the last fired event of any kind; 0 means none yet.
         */
        long lastEventtime = 0;
        /**
         * Set only on the first swing of a rock sequence, so the 2500 ms window counts from that
         * swing.
         */
        long lastRockTime = 0;
        int rockTimes = 0;
        RockPosition rockPosition = RockPosition.mid;
        /**
         * Time the device was last seen upright; it is reset to 0 after a lay-down, so a second
         * lay-down needs a new upright reading.
         */
        long lastStandTime = 0;
        
        Context context;
        DoobaEvent doobaEvent;

        /**重力感应器感应获得变化数据
         * 
         * values[] values[0] :这个方向的重力大小； 如果从左拿起块手机，加速重力；如果向右去，减速重力--
         * x轴方向向右为正方向
         * 
         * values[1] :这个方向的重力大小； 如果向上举起，再加速重力；如果向下走，减速重力--y轴方向向上为正方向
         * 
         * values[2]:这个方向的重力大小； 如果向前方向动，再加速重力；如果向后方向动，减速重力--z轴方向向前为方向正方向 （屏幕方向）
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            handEvent(event);
        }

        /**
         * Synchronized because it reads and writes the listener's timing and rock state. The
         * interval is measured from the last processed accelerometer sample, because
         * lastUpdateTime changes only inside shanke.
         */
        private synchronized void handEvent(SensorEvent event) {
            long currentUpdateTime = System.currentTimeMillis();
            long timeInterval = currentUpdateTime - lastUpdateTime;

            // IsCanEvent returns true during the quiet period, so the negation lets processing
            // happen only once EVENT_LIMIT_TIME has passed since the last event.
            if (!IsCanEvent(lastEventtime)) {
                // 只处理加速度传感器的数据
                switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    if (!IsCanEvent(lastEventtime)) {
	                    shanke(event, currentUpdateTime, timeInterval);
	                }
                    break;
                }
            }
        }

        // 距上次事件不足 EVENT_LIMIT_TIME 时返回 true
        private boolean IsCanEvent(long lastEventtime2) {
            // Example: after an event at t=1000 ms, a call at t=8000 ms gives 7000 < 10000 and
            // returns true.
            if(System.currentTimeMillis() - lastEventtime2 < EVENT_LIMIT_TIME) return true;
            else return false;           
        }

        /**
         * Returns the largest absolute value among the arguments; the caller compares it with |y|
         * or |z| to find the dominant axis.
         */
        private float getMax(float ...values) {
        	float max = Math.abs(values[0]);
        	for(int i=0;i<values.length;i++) {
        		if(max < Math.abs(values[i])) max = Math.abs(values[i]);
        	}
        	return max;
        }
        
        public void setListener(DoobaEvent doobaEvent) {
        	this.doobaEvent = doobaEvent;
        }
        
        private void shanke(SensorEvent event, long currentUpdateTime,
                long timeInterval) {
            // Samples inside the 100 ms window are skipped entirely and leave lastUpdateTime
            // unchanged, so the next interval still counts from the last processed sample.
            if (timeInterval >= UPTATE_INTERVAL_TIME) {
                //时间间隔到了，下次要在此时间点更新
                lastUpdateTime = currentUpdateTime;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;

                double sqrelet = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                		+ deltaZ * deltaZ);

                // Change magnitude per millisecond scaled by 10000; dividing by the actual
                // interval keeps the value independent of how late a sample arrived.
                float gForce = (float) (sqrelet / timeInterval * 10000);
                if (gForce >= SPEED_SHRESHOLD) {
                    //检测到摇晃
                    if (!IsCanEvent(lastEventtime)) {
						// 执行摇一摇动作....
						lastEventtime = System.currentTimeMillis();
						// After a shake, lastX/Y/Z keep the previous sample, because the update at
						// the end of this method is reached only from the else branch.
						if(doobaEvent != null) doobaEvent.isShanke();
						Logger.log(TAG, " 你在摇哦 " + lastEventtime);
                    }

                }else {
                	//判断竖直状况
                	if(y > 8.5 && Math.abs(getMax(x,y,z)) == Math.abs(y) 
                			&& Math.abs(y) < 11) {
                		// Upright means y is between 8.5 and 11 and no axis has a larger
                		// magnitude; with gravity near 9.8, y is pointing roughly up.
                		lastStandTime = System.currentTimeMillis();
                	}else if(Math.abs(z) > 8.5 && Math.abs(getMax(x,y,z)) == Math.abs(z)
                			&& Math.abs(z) < 11 ) {
                		// Lying flat counts as a fall only if upright was seen less than 2000 ms
                		// ago. For example, upright at t=0 and a dominant z=9.7 at t=1500 fires
                		// isLayDown. Returning skips the rock logic and the lastX/Y/Z update for
                		// this sample.
                		if(System.currentTimeMillis() - lastStandTime < 2000) {
                			lastEventtime = System.currentTimeMillis();
                			if(doobaEvent != null) doobaEvent.isLayDown();
                			Logger.log(TAG, "摔倒了");
                			lastStandTime = 0;  	
                			return;
                		}
                	}
                	
                	// A swing needs x beyond ±4.5 and a change of more than 1 since the stored
                	// sample; after the first swing, only a swing to the side opposite
                	// rockPosition raises rockTimes.
                	if(Math.abs(deltaX) > 1 && ( x < -4.5 || x >4.5) 
                			 ) {
                		Logger.log(TAG, " x " + x + " deltaX " + deltaX + " rocktimes " 
                				+ rockTimes + " rock position " + rockPosition);
                		if(rockPosition == RockPosition.mid 
                				&& rockTimes == 0 ) {
                			// The first swing starts the sequence and the 2500 ms window and
                			// records which side it went to.
                			rockTimes ++;
                			lastRockTime = System.currentTimeMillis();
                			if(x < 0) rockPosition = RockPosition.left;
                			else rockPosition = RockPosition.right;
                		}else if((rockPosition == RockPosition.left)
                				&& (x > 0 )) {
                			rockTimes ++;
                			if(x < 0) rockPosition = RockPosition.left;
                			else rockPosition = RockPosition.right;
                		}else if((rockPosition == RockPosition.right)
                				&& (x  < 0 )) {
                			rockTimes ++;
                			if(x < 0) rockPosition = RockPosition.left;
                			else rockPosition = RockPosition.right;
                		}
                	}
                	
                	// The window check runs before the count check, so a third swing more than
                	// 2500 ms after the first resets instead of firing. Example on consecutive
                	// processed samples: x=-5 at 0 ms, 6 at 300 ms and -5 at 600 ms give rockTimes
                	// 3 and fire isRock.
                	if(System.currentTimeMillis() - lastRockTime > 2500) {
                		//重新摇
                		rockTimes = 0;
                		rockPosition = RockPosition.mid;
                	}else if(rockTimes >= 3) {
                		rockTimes = 0;
                		rockPosition = RockPosition.mid;
            			lastEventtime = System.currentTimeMillis();
						if(doobaEvent != null) doobaEvent.isRock();
						Logger.log(TAG, "摇晃一次.....");
						return;
                	}
                	
                	
                	// Stored only for samples that reach this point, so later deltas are measured
                	// against the last sample that fired nothing.
                	lastX = x;
                    lastY = y;
                    lastZ = z;
                }

            }
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

		public void setContext(Context context) {
			this.context = context;
		}

        /**
         * mid means no swing is in progress; left and right give the side of the last counted
         * swing, taken from the sign of x.
         */
        enum RockPosition {
    	    mid,left,right;
        }
     }

}
