/*
 * Mutable data holder with two groups of fields and plain getters and setters. One group describes
 * a logged event: type, page name, status, level, start and end times, properties, description and
 * a success flag. The other describes a provisioning step. getDuration is the only member with
 * logic.
 */
package com.xm.ble;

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
	 * The result is endTime minus startTime, clamped at zero. For example, start 1500 and end 1200
	 * give 0, and an unset end of 0 with any positive start also gives 0.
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


	/**
	 * The provisioning-step view StatHelper records: the command, what was sent, whether the
	 * reply is still awaited, the send state (1 sent, -1 failed), the result state, the error and
	 * the detail.
	 */
	private int step;
	private String info;
	private boolean pending;
	private int sendState;
	private int resultState;
	private String error;
	private String detail;

	public int getStep()
	{
		return step;
	}

	/**
	 * Takes an Integer that is unboxed into the int field, so passing null throws a
	 * NullPointerException.
	 */
	public void setStep(Integer step)
	{
		this.step = step;
	}

	public String getInfo()
	{
		return info;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public boolean isPending()
	{
		return pending;
	}

	public void setPending(boolean pending)
	{
		this.pending = pending;
	}

	public int getSendState()
	{
		return sendState;
	}

	public void setSendState(int sendState)
	{
		this.sendState = sendState;
	}

	public int getResultState()
	{
		return resultState;
	}

	public void setResultState(int resultState)
	{
		this.resultState = resultState;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public String getDetail()
	{
		return detail;
	}

	public void setDetail(String detail)
	{
		this.detail = detail;
	}

}
