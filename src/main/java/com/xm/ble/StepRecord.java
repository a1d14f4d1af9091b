package com.xm.ble;

/**
 * One logged step; the caller sets the times and the duration is derived from them.
 */
public class StepRecord
{

	private int type;
	private String pageName;
	private int status;
	private int level;
	private long startTime;
	private long endTime;
	private String properties;
	private String description;
	
	private boolean success;

	public int getType()
	{
		return type;
	}

	public String getPageName()
	{
		return pageName;
	}

	/**
	 * A zero or negative span gives 0. For example, start 500 and end 200 gives 0, and so does an
	 * unset end with a positive start.
	 */
	public long getDuration()
	{
		long duration = endTime - startTime;
		if (duration <= 0)
		{
			return 0;
		}
		else
		{
			return duration;
		}
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setProperties(String properties)
	{
		this.properties = properties;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setPageName(String pageName)
	{
		this.pageName = pageName;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}
	
	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public String getProperties()
	{
		return properties;
	}

	public int getStatus()
	{
		return status;
	}

	public String getDescription()
	{
		return description;
	}

	public int getLevel()
	{
		return level;
	}

	public long getStartTime()
	{
		return startTime;
	}
	
	public boolean isSuccess()
	{
		return success;
	}

}
