#!/usr/bin/env bash
# Stand-in for the user's solver, the player program that --exec runs or that connects to --tcp.
# It reads the game's state lines from stdin and, on each update, answers the paddle speed that
# brings its paddle's centre to the ball's y, as NaiveAi computes it.
paddleY=0
speed=0
ballY=0
while read -r command a b c d; do
	case $command in
	player)
		paddleY=$a
		speed=$b
		;;
	ball)
		ballY=${b%.*}
		;;
	update)
		move=$((ballY - 75 - (paddleY + speed)))
		echo "move $move"
		echo "paddle $paddleY ball $ballY: move $move" >&2
		;;
	esac
done
